package app.browse

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.discover.MainTabFragment

/** The Browse tab; STARTPAGE picks its list (0) or map (1) page. */
class BrowseFragment : MainTabFragment() {
    val startPage: Int
        get() = arguments?.getInt("STARTPAGE", 0) ?: 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        titleView(inflater.context, "Browse")
}
