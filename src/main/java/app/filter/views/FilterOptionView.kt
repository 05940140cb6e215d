/*
 * Inflates one of three layouts depending on the constructor used. These are a selectable option
 * row with a title, an optional icon and a radio button; a store logo image loaded from a string;
 * or a store badge with an icon, a label and a count title. The option-row constructors apply the
 * selected state once through applySelectedState, which can be called again to restyle the row.
 * The mode field records which layout was inflated, and child lookups through find are cached by
 * id.
 */
package app.filter.views

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat as ColorResources
import app.store.StoreBadge
import app.util.NetworkUtils
import app.util.ResourceUtils
import androidx.core.widget.ImageViewCompat as ImageViewTinter
import androidx.core.widget.TextViewCompat as TextStyler
import com.app.tgtg.R
import com.app.tgtg.R.id as ViewIds
import java.text.NumberFormat

@SuppressLint("ViewConstructor")
class FilterOptionView : LinearLayout {
    // Caches child views looked up by id
    private var viewCache = hashMapOf<Int, View?>()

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

    constructor(
        context: Context,
        title: Int,
        icon: Int,
        isSelected: Boolean,
        attributeSet: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attributeSet, defStyleAttr) {
        mode = 0
        inflate(context, R.layout.filter_selector_diet_preference_item, this)

        // -1 means no icon
        if (icon == -1) {
            find<ImageView>(ViewIds.icon).visibility = View.GONE
        } else {
            find<ImageView>(ViewIds.icon).setImageResource(icon)
        }

        // title and icon are resource ids. The title is read through resources, so any styling in
        // the string resource is kept.
        find<TextView>(ViewIds.title).text = resources.getText(title)

        applySelectedState(isSelected)
    }

    constructor(context: Context, title: Int, icon: Int, isSelected: Boolean) :
        this(context, title, icon, isSelected, null, 0)

    /**
     * Selection restyles four things together: the radio's checked state, the title's text
     * appearance (bold green or medium gray), and the radio and icon tints (brand_green_dark or
     * light_gray).
     */
    fun applySelectedState(isSelected: Boolean) {
        find<RadioButton>(ViewIds.checked).isChecked = isSelected

        TextStyler.setTextAppearance(
            find<TextView>(ViewIds.title),
            if (isSelected) R.style.body_bold_green else R.style.body_medium_gray
        )

        find<RadioButton>(ViewIds.checked).buttonTintList =
            ColorStateList.valueOf(
                ColorResources.getColor(
                    context,
                    when {
                        isSelected -> R.color.brand_green_dark
                        else -> R.color.light_gray
                    }
                )
            )

        ImageViewTinter.setImageTintList(find<ImageView>(ViewIds.icon), ColorStateList.valueOf(
            ColorResources.getColor(
                context, when {
                    isSelected -> {
                        R.color.brand_green_dark
                    }
                    else -> {
                        R.color.light_gray
                    }
                }
            )
        ))
    }



    /**
     * Property initializers run before each constructor body, so this 0 is always overwritten by
     * the constructor's own assignment.
     */
    private var mode: Int = 0

    constructor(activity: Activity, storeLogo: String) : this(activity, storeLogo, null, 0) {
        mode = 1
    }

    constructor(activity: Activity, storeLogo: String, attributeSet: AttributeSet?, i: Int) : super(activity, attributeSet, i) {
        mode = 1
        inflate(activity, R.layout.multiple_store_view, this)
        // A view's findViewById returns the view itself when its own id matches, so this is the
        // same logo view that find returned.
        val findViewById: ImageView = find<ImageView>(ViewIds.logo).findViewById(ViewIds.logo)!!
        NetworkUtils.loadImage(activity, storeLogo, findViewById)
    }

    constructor(context: Context, storeBadge: StoreBadge) : super(context) {
        mode = 2

        inflate(context, R.layout.store_badge_layout, this)
        find<ImageView>(ViewIds.imBadgeIcon).setImageResource(storeBadge.iconRes())
        find<TextView>(ViewIds.tvBadgeLabel).text = storeBadge.label(context)
        // Fills the badge title from the string resource storeBadge.title with one argument. That
        // argument is the badge value formatted by the default locale's NumberFormat plus a "+";
        // for example, 1500 becomes "1,500+" in an English locale.
        find<TextView>(ViewIds.tvCategoryTitle).apply {
            val format = resources.getString(storeBadge.title)
            val format2: NumberFormat = NumberFormat.getInstance()
            val arrayOf = arrayOf<Any>(format2.format(storeBadge.value) + "+")
            ResourceUtils.formatAndDisplay(
                arrayOf,
                1,
                format,
                "format(format, *args)",
                this
            )
        }
    }
}
