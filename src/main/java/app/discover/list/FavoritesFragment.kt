package app.discover.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.discover.MainTabFragment

/** The Favourites tab. */
class FavoritesFragment : MainTabFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        titleView(inflater.context, "Favourites")
}
