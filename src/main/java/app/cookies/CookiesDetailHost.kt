package app.cookies

import android.content.Context
import androidx.fragment.app.DialogFragment
import app.core.BaseFragmentComponent
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.TrackingConsentViewModel
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The cookie (tracking consent) details. The fragment component injects nothing into it but is
 * asked when the fragment is attached. No file describes its content yet.
 */
class CookiesDetailHost : DialogFragment(), GeneratedComponentManager<Any> {

    /** The consent the sheet's buttons change (the click groups' consent cases). */
    lateinit var viewModel: TrackingConsentViewModel

    @JvmField var onAccept: (() -> Unit)? = null
    @JvmField var onConsentGiven: (() -> Unit)? = null
    @JvmField var onClose: (() -> Unit)? = null

    fun consentManager() = viewModel

    fun updateToggles() {}

    fun updateTracking() {}

    private val componentManager by lazy { FragmentComponentManager(this) }
    private var injected = false

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            (generatedComponent() as BaseFragmentComponent).injectCookiesDetailHost(this)
        }
    }
}
