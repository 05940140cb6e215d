package app.discover

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.mainscreen.MainScreenPresenter
import util.ScreenTracker

/**
 * Base of the fragments shown as the main screen's tabs. The router hands each one the main
 * screen's presenter once it is attached. Its view models come from the app's Hilt view model
 * factory, which the host activity hands out.
 */
abstract class MainTabFragment : Fragment() {
    lateinit var presenter: MainScreenPresenter

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory

    /** The screen this tab reports as shown; null for a tab that reports none. */
    open fun getScreen(): ScreenTracker.Screen? = null

    /** The plainest tab content: its title, centred. */
    protected fun titleView(context: Context, title: CharSequence): View =
        TextView(context).apply {
            text = title
            gravity = Gravity.CENTER
        }
}
