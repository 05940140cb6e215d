package databinding

import android.view.View
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.app.tgtg.R

/**
 * Views of R.layout.onboarding.
 * TGTGLoadingView is not in the build yet: the binding keeps it as LottieAnimationView.
 */
class OnboardingBinding(
    val root: FrameLayout,
    @JvmField val loadingView: LottieAnimationView,
    @JvmField val onboardingViewPager: ViewPager2,
) {
    companion object {
        @JvmStatic
        fun bind(view: View): OnboardingBinding {
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return OnboardingBinding(
                view as FrameLayout,
                find(R.id.loadingView),
                find(R.id.onboardingViewPager),
            )
        }
    }
}
