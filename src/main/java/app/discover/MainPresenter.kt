package app.discover

import androidx.lifecycle.Observer
import com.app.tgtg.activities.main.MainActivity

/**
 * Hands the discover view model's main-screen events to the main screen: once auto-favourites
 * were set (true), the main screen may point at them with its favourites overlay.
 */
class MainPresenter(private val fragment: DiscoverFragment) : Observer<Boolean?> {
    override fun onChanged(value: Boolean?) {
        if (value != true) return
        val activity = fragment.activity as? MainActivity ?: return
        activity.presenter.maybeShowFavouritesOverlay(true)
    }
}
