package auth

import com.app.tgtg.activities.BaseActivity
import content.LandingContent
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Base of the landing screen. It hands the landing texts to subscribers; the last texts are
 * replayed to a subscriber that comes late. Its members are injected through
 * first.ScreenInjector.injectLoginActivity once the activity component is in the build.
 */
abstract class LoginBaseActivity : BaseActivity() {

    /** The landing texts; the layout's own texts stand until one is published here. */
    val landingTexts: BehaviorSubject<LandingContent.Texts> = BehaviorSubject.create()

    fun subscriptions(): Observable<LandingContent.Texts> = landingTexts.hide()
}
