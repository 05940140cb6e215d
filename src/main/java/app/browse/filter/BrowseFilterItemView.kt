/*
 * Builds one browse filter chip from an inflated layout and styles it once, at construction, from
 * the integer type. The type decides which of the start and end icons show and whether the
 * background gets a tint, and the label text comes later through setLabel. Child views are fetched
 * through find, which caches them by id.
 */
package app.browse.filter

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat as ColorResources
import app.content.ColorResources as ViewBackgroundTinter
import com.app.tgtg.R
import com.app.tgtg.R.id as ViewIds

class BrowseFilterItemView(
    val type: Int,
    context: Context
) :
    LinearLayout(context, null, 0) {
    // Caches child views looked up by id
    private var viewCache = hashMapOf<Int, View?>()

    /**
     * Checks viewCache first and falls back to findViewById. Only non-null results are stored, so
     * an id absent from the layout is searched again on each call and yields null. The cast is
     * unchecked, so a wrong T fails where the caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View?> find(viewId: Int): T {
        var view = viewCache[viewId]
        if (view == null) {
            view = findViewById(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        return view as T
    }

    init {
        inflate(context, R.layout.browse_filter_item, this)

        // Type 2 hides both icons and sets no tint, and type 3 shows only the end icon on a
        // brand_green_light tint. Every other value shows the start icon. All three use
        // brand_green_dark text.
        when (type) {
            2 -> {
                find<ImageView>(ViewIds.startIcon).visibility = View.GONE
                find<ImageView>(ViewIds.endIcon).visibility = View.GONE
                find<TextView>(ViewIds.label).setTextColor(
                    ColorResources.getColor(
                        context,
                        R.color.brand_green_dark
                    )
                )
                ViewBackgroundTinter.applyTint(
                    find<ConstraintLayout>(ViewIds.filterItem),
                    null
                )
            }
            3 -> {
                find<ImageView>(ViewIds.endIcon).visibility = View.VISIBLE
                find<ImageView>(ViewIds.startIcon).visibility = View.GONE
                find<TextView>(ViewIds.label).setTextColor(
                    ColorResources.getColor(
                        context,
                        R.color.brand_green_dark
                    )
                )
                ViewBackgroundTinter.applyTint(
                    find<ConstraintLayout>(ViewIds.filterItem),
                    ColorStateList.valueOf(
                        ColorResources.getColor(
                            context,
                            R.color.brand_green_light
                        )
                    )
                )
            }
            else -> {
                find<ImageView>(ViewIds.startIcon).visibility = View.VISIBLE
                find<ImageView>(ViewIds.endIcon).visibility = View.GONE
                // Only this branch sets the start icon image, so types 2 and 3 keep whatever image
                // the layout defines.
                find<ImageView>(ViewIds.startIcon).setImageResource(R.drawable.update_icon_small)
                find<TextView>(ViewIds.label).setTextColor(
                    ColorResources.getColor(
                        context,
                        R.color.brand_green_dark
                    )
                )
                ViewBackgroundTinter.applyTint(
                    find<ConstraintLayout>(ViewIds.filterItem),
                    null
                )
            }
        }
    }

    fun setLabel(title: String) {
        find<TextView>(ViewIds.label).text = title
    }
}
