package app.checkout.databinding

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView

/**
 * Views of R.layout.wait_for_third_party_view, as WaitingThirdPartyDialog binds them.
 */
class WaitThirdPartyBinding(
    val rootView: ConstraintLayout,
    @JvmField val animationLogo: LottieAnimationView,
    @JvmField val btnCancel: Button,
    @JvmField val descriptionBottom: TextView,
    @JvmField val descriptionMiddle: TextView,
    @JvmField val paymentLogo: ImageView,
)
