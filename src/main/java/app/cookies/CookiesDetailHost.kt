package app.cookies

import android.content.Context
import androidx.fragment.app.Fragment
import app.core.BaseFragmentComponent
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The cookie (tracking consent) details. The fragment component injects nothing into it but is
 * asked when the fragment is attached. No file describes its content yet.
 */
class CookiesDetailHost : Fragment(), GeneratedComponentManager<Any> {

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
