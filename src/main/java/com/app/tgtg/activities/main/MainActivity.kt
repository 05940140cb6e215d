package com.app.tgtg.activities.main

import android.content.Intent
import android.os.Bundle
import androidx.activity.o_2
import app.discover.DiscoverFragment
import app.favorites.FavoritesForSaleListener
import app.gateway.local.UserDataManager
import app.main.MainActivityDependencies
import app.mainscreen.FragmentRouter
import app.mainscreen.InjectableActivity
import app.mainscreen.MainPresenter
import app.mainscreen.MainRepositoryImpl
import app.mainscreen.MainScreenView
import com.app.tgtg.R
import kotlinx.android.synthetic.main.main_view.bottomNavigationBar
import d8.BagDiscoverDialog.BagDiscoverType
import d8.BagDiscoverDialog.DiscoverDialogMode

/**
 * The main screen: the bottom tabs (Discover, Browse, Favourites, Manufacturers or My store, More)
 * and the prompts shown over them. Its content is [MainScreenView]; its logic is [MainPresenter].
 * Started through d8.BagDiscoverDialog, whose extras pick the first tab, the start mode, the
 * search specs, the email-confirmation token and whether the start came from the widget.
 */
class MainActivity : InjectableActivity(), FavoritesForSaleListener {

    /** Set by the activity component when the context becomes available. */
    @JvmField
    var dependencies: MainActivityDependencies? = null

    lateinit var presenter: MainPresenter
    lateinit var view: MainScreenView

    /** True when the start came from the home-screen widget. */
    var fromWidget = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        view = MainScreenView(this)
        setContentView(view)
        val router = FragmentRouter(this, R.id.mainFragmentContainer)
        presenter = MainPresenter(view, MainRepositoryImpl(), this, router)
        presenter.initView()

        fromWidget = intent.getBooleanExtra(EXTRA_FROM_WIDGET, false)
        // The email-confirmation token is verified once the splash is gone.
        intent.getStringExtra(EXTRA_EMAIL)?.let { presenter.splashTarget = it }

        if (savedInstanceState == null) {
            // A fresh start checks the orders, vouchers and opt-ins once, on the first resume.
            MainPresenter.emailVerifyEnabled = true
            val type = intent.getSerializableExtra(EXTRA_TYPE) as BagDiscoverType?
            val mode = intent.getSerializableExtra(EXTRA_ACTION) as DiscoverDialogMode?
            if (mode == DiscoverDialogMode.SHOW_SPLASH) {
                presenter.onSplashShown()
            }
            if (type != null && mode != DiscoverDialogMode.FORCE_SHOW_DISCOVER) {
                navigateTo(type)
            } else {
                navigateTo(BagDiscoverType.DISCOVER)
            }
        }
        // The loader covers the screen until the first tab is in place.
        presenter.hideLoading()
        if (savedInstanceState == null &&
            intent.getSerializableExtra(EXTRA_ACTION) == DiscoverDialogMode.SHOW_SPLASH
        ) {
            presenter.onSplashHidden()
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    /** The recommendation preferences were saved (656, refresh): Discover empties its list and loads it afresh. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 656 && data?.getBooleanExtra("refresh", false) == true) {
            (presenter.fragmentRouter.currentFragment() as? DiscoverFragment)?.handleRefreshResult(data)
            presenter.fragmentRouter.refreshDiscover()
        }
    }

    /** New favourites (the auto-favourites of Discover): the Favourites tab gets its dot and tooltip. */
    override fun onFavoritesUpdated() {
        presenter.updateMoreMenuIconFor(true)
        presenter.maybeShowFavouritesOverlay(true)
    }

    /** Shows the tab that [type] names, through the same path as a tap on the tab bar. */
    fun navigateTo(type: BagDiscoverType) {
        val itemId = when (type) {
            BagDiscoverType.DISCOVER -> if (presenter.hasMyStore()) R.id.item_my_store else R.id.item_discover
            BagDiscoverType.LIST, BagDiscoverType.MAP -> R.id.item_browse
            BagDiscoverType.FAVORITES -> R.id.item_favourites
            BagDiscoverType.MANUFACTURER -> R.id.item_manufacturer
            BagDiscoverType.MORE -> R.id.item_more
        }
        // Browse opens on the page the presenter reads back: the list for LIST, the map for MAP.
        if (type == BagDiscoverType.LIST || type == BagDiscoverType.MAP) {
            o_2.userFlags().edit().putInt(UserDataManager.getInstance().getUser().userId + "_browseStartPage",
                if (type == BagDiscoverType.MAP) 1 else 0).apply()
        }
        // A tab missing from the current menu (role) or hidden (manufacturer items off) falls back
        // to the first one.
        val menu = view.bottomNavigationBar.menu
        presenter.onNavBarItemSelected(menu.findItem(itemId)?.takeIf { it.isVisible } ?: menu.getItem(0))
    }

    companion object {
        const val EXTRA_TYPE = "TYPE"
        const val EXTRA_ACTION = "ACTION"
        const val EXTRA_SEARCH_SPECS = "SEARCH_SPECS"
        const val EXTRA_EMAIL = "EMAIL"
        const val EXTRA_FROM_WIDGET = "FROM_WIDGET"
        const val EXTRA_SYLETRA = "SYLETRA"

        /** Set when Discover must reload on its next resume; DiscoverFragment clears it. */
        @JvmField
        var refreshNeeded = false
    }
}
