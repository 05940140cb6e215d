package app.mainscreen

import android.view.MenuItem
import app.discover.MainTabFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import app.filter.model.FilterState

/**
 * The main screen's presenter as its view, the tab bar, the debug drawer and the tab fragments
 * see it (MainPresenter).
 */
interface MainScreenPresenter :
    NavigationView.OnNavigationItemSelectedListener,
    BottomNavigationView.OnNavigationItemSelectedListener,
    BottomNavigationView.OnNavigationItemReselectedListener {

    fun applyFilter(filter: FilterState)

    fun onNavBarItemSelected(item: MenuItem)

    fun onNavBarItemReselected(item: MenuItem)

    fun updateMoreMenuIconFor(isFavourite: Boolean)

    fun onResume()

    fun onFragmentAttached(current: MainTabFragment)

    fun maybeShowFavouritesOverlay(isDiscoverTab: Boolean)

    fun navigateTo(fragment: MainTabFragment, itemId: Int)

    fun onSplashHidden()

    fun onSplashShown()

    fun onAttach()

    fun onRefreshRequested()

    /** An overlay was closed: the message bar is worked out again. */
    fun refreshMessageBar()

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        onNavBarItemSelected(item)
        return true
    }

    override fun onNavigationItemReselected(item: MenuItem) {
        onNavBarItemReselected(item)
    }
}
