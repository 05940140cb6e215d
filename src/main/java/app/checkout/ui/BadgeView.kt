/*
 * Shows one badge made of an icon, a title and an optional description, inflated into this layout.
 * Each constructor stores its fields and then calls bindViews, which inflates the item layout,
 * looks up every child view it needs and throws if one is absent, and then applies whichever
 * fields are set. The badge at index 0 gets a different title colour.
 */
package app.checkout.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.app.tgtg.R
import databinding.BadgeViewBinding

class BadgeView : LinearLayout {

    var icon: Int? = null
    var title: String? = null
    var description: String? = null
    var badgeIndex: Int? = null

    /**
     * This constructor leaves description null, so the description view keeps the visibility set
     * in its layout.
     */
    constructor(context: Context?, icon: Int, title: String?, index: Int?) : super(context) {
        this.icon = icon
        this.title = title
        this.badgeIndex = index
        bindViews()
    }

    /**
     * This constructor always uses the same fixed drawable as the icon, whatever the caller
     * passes.
     */
    constructor(context: Context?, title: String?, description: String?, index: Int?) : super(context) {
        this.title = title
        this.icon = R.drawable.ic_icons_ratings_not_enough
        this.description = description
        this.badgeIndex = index
        bindViews()
    }

    /**
     * Set only inside bindViews, which both constructors call, so reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: BadgeViewBinding

    fun bindViews() {
        val inflater = LayoutInflater.from(context)
        // Inflating with this as parent but attachToRoot false gives the view layout params from
        // this layout; addView then attaches it. Each call to bindViews adds another child.
        val view = inflater.inflate(R.layout.item_badge_layout, this, false)
        addView(view)
        val ivBadgeIcon: ImageView = ViewBindings.findChildViewById(view, R.id.ivBadgeIcon)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ivBadgeIcon))
        // llBadgeIcon is only checked for presence; no reference to it is kept in the binding.
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.llBadgeIcon)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.llBadgeIcon))
        val tvDescription: TextView = ViewBindings.findChildViewById(view, R.id.tvCategoryDescription)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvCategoryDescription))
        val tvTitle: TextView = ViewBindings.findChildViewById(view, R.id.tvCategoryTitle)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvCategoryTitle))
        binding = BadgeViewBinding(ivBadgeIcon, tvDescription, tvTitle)
        // The icon and the description are shown only when set; when null, those views keep their
        // layout visibility.
        icon?.let {
            binding.ivBadgeIcon.setImageResource(it)
            binding.ivBadgeIcon.visibility = View.VISIBLE
        }
        binding.tvCategoryTitle.text = title
        description?.let {
            binding.tvCategoryDescription.text = it
            binding.tvCategoryDescription.visibility = View.VISIBLE
        }
        // For example, index 0 colours the title brand_green_dark, while any other index or null
        // leaves the layout colour.
        badgeIndex?.let {
            if (it == 0) {
                binding.tvCategoryTitle.setTextColor(ContextCompat.getColor(context, R.color.brand_green_dark))
            }
        }
    }
}
