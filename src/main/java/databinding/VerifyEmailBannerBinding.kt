package databinding

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The verify-email banner inside R.layout.discover_view.
 */
class VerifyEmailBannerBinding(
    val root: ConstraintLayout,
    @JvmField val attentionIcon: ImageView,
    @JvmField val continueIcon: ImageView,
    @JvmField val title: TextView,
    @JvmField val verifyEmailBanner: ConstraintLayout,
)
