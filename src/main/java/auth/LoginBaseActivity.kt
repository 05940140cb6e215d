package auth

import com.app.tgtg.activities.BaseActivity
import content.LandingContent
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Base of the landing screen. It hands the landing texts to subscribers; the last texts are
 * replayed to a subscriber that comes late. As soon as its context is available, before
 * onCreate, the activity component is handed to [inject], where the screen has its members set
 * (the landing screen through first.ScreenInjector.injectLoginActivity).
 */
abstract class LoginBaseActivity : BaseActivity() {

    /** The landing texts; the layout's own texts stand until one is published here. */
    val landingTexts: BehaviorSubject<LandingContent.Texts> = BehaviorSubject.create()

    private var injected = false

    init {
        // Registered in the constructor, so the listener is in place before the context first
        // becomes available; the flag keeps injection to once per instance.
        addOnContextAvailableListener {
            if (!injected) {
                injected = true
                inject(generatedComponent())
            }
        }
    }

    /** Sets this screen's injected members from the activity component. */
    protected abstract fun inject(component: Any)

    fun subscriptions(): Observable<LandingContent.Texts> = landingTexts.hide()
}
