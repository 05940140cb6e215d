/*
 * Binds the onboarding screen's loading view and page pager under a FrameLayout root.
 */
package databinding

import android.view.View
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import com.app.tgtg.customview.TGTGLoadingView
import com.app.tgtg.R

/**
 * Views of R.layout.onboarding.
 */
class OnboardingBinding(
    val root: FrameLayout,
    @JvmField val loadingView: TGTGLoadingView,
    @JvmField val onboardingViewPager: ViewPager2,
) {
    companion object {
        @JvmStatic
        fun bind(view: View): OnboardingBinding {
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // A root that is not a FrameLayout throws a ClassCastException; a missing child throws
            // a NullPointerException naming its ID.
            return OnboardingBinding(
                view as FrameLayout,
                find(R.id.loadingView),
                find(R.id.onboardingViewPager),
            )
        }
    }
}
