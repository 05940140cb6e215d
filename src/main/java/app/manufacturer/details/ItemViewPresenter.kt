package app.manufacturer.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.discover.MainTabFragment

/**
 * The Manufacturers tab (the delivery items list): shown when the user's settings turn the
 * manufacturer items on. Until its list joins, it opens with its title.
 */
class ItemViewPresenter : MainTabFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        titleView(inflater.context, "Manufacturers")
}
