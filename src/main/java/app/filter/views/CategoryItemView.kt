/*
 * A single row in the category filter list. It inflates its layout into itself, fills in the icon
 * and label from the FilterCategory, and shows itself as selected or not. setChecked changes the
 * check mark, the text style and the icon tint together, so the three always match. The
 * constructor calls setChecked last, so the row first appears in the state given by isSelected.
 * Every child lookup goes through findCachedView.
 */
package app.filter.views

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.filter.model.FilterCategory
import com.app.tgtg.R
import androidx.core.content.ContextCompat as ColorResources
import androidx.core.widget.ImageViewCompat as ImageViewTinter
import androidx.core.widget.TextViewCompat as TextStyler

class CategoryItemView(context: Context, val category: FilterCategory, iconRes: Int, isSelected: Boolean) : LinearLayout(context, null, 0) {
    /**
     * Maps a view id to the child found for it. Only successful lookups are stored.
     */
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    init {
        View.inflate(context, R.layout.filter_selector_category_item, this)
        // An iconRes of -1 means the row has no icon. GONE removes the icon's space, so the label
        // takes its place.
        if (iconRes == -1) {
            (findCachedView(com.appboy.R.id.icon) as ImageView).visibility = View.GONE
        } else {
            (findCachedView(com.appboy.R.id.icon) as ImageView).setImageResource(iconRes)
        }
        (findCachedView(com.appboy.R.id.title) as TextView).text = resources.getText(category.labelRes)
        setChecked(isSelected)
    }

    fun setChecked(checked: Boolean) {
        (findCachedView(R.id.checked) as ImageView).visibility = if (checked) View.VISIBLE else View.INVISIBLE
        TextStyler.setTextAppearance(findCachedView(com.appboy.R.id.title) as TextView, if (checked) R.style.body_bold_green else R.style.body_medium_gray)
        var iconView = findCachedView(com.appboy.R.id.icon) as ImageView
        val colorRes = if (checked) R.color.brand_green_dark else R.color.light_gray
        ImageViewTinter.setImageTintList(iconView, ColorStateList.valueOf(ColorResources.getColor(context, colorRes)))
    }

    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        // A null result is not cached, so an id that is not found is searched again on every call.
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
