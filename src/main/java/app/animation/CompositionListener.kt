package app.animation

import app.checkout.ui.WaitingThirdPartyDialog
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieListener

/**
 * A loaded Lottie composition handed to the view that plays it, picked by [kind]: 1 is the logo
 * of [WaitingThirdPartyDialog], looping while the dialog waits.
 */
class CompositionListener(private val kind: Int, private val target: Any) : LottieListener<LottieComposition> {

    override fun onResult(composition: LottieComposition) {
        when (kind) {
            1 -> with((target as WaitingThirdPartyDialog).binding.animationLogo) {
                setComposition(composition)
                repeatCount = LottieDrawable.INFINITE
                playAnimation()
            }
        }
    }
}
