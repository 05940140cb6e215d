package databinding

import android.widget.ImageView
import android.widget.TextView

/**
 * Views of R.layout.item_badge_layout that BadgeView fills (the binding keeps no root).
 */
class BadgeViewBinding(
    @JvmField val ivBadgeIcon: ImageView,
    @JvmField val tvCategoryDescription: TextView,
    @JvmField val tvCategoryTitle: TextView,
)
