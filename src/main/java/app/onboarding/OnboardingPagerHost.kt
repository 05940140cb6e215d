package app.onboarding

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.login.actions.TermsAccessViewModel
import databinding.OnboardingBinding
import app.analytics.AnalyticsTracker
import app.core.BaseFragmentComponent
import app.gateway.local.LocationManager2
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Hosts the onboarding pages. The fragment component injects the location manager and the tracker
 * when the fragment is attached. No file describes its pages' layout yet.
 */
class OnboardingPagerHost : Fragment(), GeneratedComponentManager<Any> {

    lateinit var locationManager: LocationManager2
    lateinit var eventTrackingManager: AnalyticsTracker

    /** The pages (ClickDispatcher case 5, NavigationClickListener case 3 page on). */
    var binding: OnboardingBinding? = null

    val viewModel: TermsAccessViewModel by activityViewModels()

    /** Where the onboarding was opened from, as the skip event reports it. */
    var source = ""

    private val componentManager by lazy { FragmentComponentManager(this) }
    private var injected = false

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            (generatedComponent() as BaseFragmentComponent).injectOnboardingPagerHost(this)
        }
    }
}
