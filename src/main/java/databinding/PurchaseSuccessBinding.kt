/*
 * Binds the post-purchase screen: an animation, two images, two buttons, a container, two texts
 * and a sharing row under a ConstraintLayout root. Only bind is offered, so the caller must supply
 * a view that is already inflated.
 */
package databinding

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.app.tgtg.R

/**
 * Views of R.layout.purchase_success, the screen after a purchase.
 */
class PurchaseSuccessBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val animationView: LottieAnimationView,
    @JvmField val badgeView: ImageView,
    @JvmField val bannerView: ImageView,
    @JvmField val btnNegative: Button,
    @JvmField val btnPositive: Button,
    @JvmField val container: FrameLayout,
    @JvmField val description: TextView,
    @JvmField val hashTag: TextView,
    @JvmField val sharingLayout: LinearLayout,
) {
    companion object {
        @JvmStatic
        fun bind(view: View): PurchaseSuccessBinding {
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // badgeView and bannerView are both ImageViews, and btnNegative and btnPositive are
            // both Buttons, so swapping their arguments compiles but binds the wrong view; the
            // root cast throws a ClassCastException for any other root type.
            return PurchaseSuccessBinding(
                view as ConstraintLayout,
                find(R.id.animationView),
                find(R.id.badgeView),
                find(R.id.bannerView),
                find(R.id.btnNegative),
                find(R.id.btnPositive),
                find(R.id.container),
                find(R.id.description),
                find(R.id.hashTag),
                find(R.id.sharingLayout),
            )
        }
    }
}
