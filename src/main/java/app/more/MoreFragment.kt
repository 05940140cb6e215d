package app.more

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.discover.MainTabFragment
import com.app.tgtg.R

/** The More tab (account, orders, help). */
class MoreFragment : MainTabFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        titleView(inflater.context, getString(R.string.bottom_navigation_more))
}
