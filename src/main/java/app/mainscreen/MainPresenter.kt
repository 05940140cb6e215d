/*
 * Drives the main screen's bottom navigation and debug menu. Construction registers the presenter
 * with both the router and the view; menu selections then swap the current tab fragment through
 * navigateTo, which also updates the selected menu item. Lifecycle callbacks start background
 * coroutines for receipts, payment methods and user settings. The flags reloadNeeded, firstLoad,
 * deepLinkPending and pendingTarget are set together by resetFlags and setDeepLink, and
 * onSplashShown clears deepLinkPending. The companion's emailVerifyEnabled is shared by all
 * instances and is used up by the first onResume that acts on it.
 */
package app.mainscreen

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import androidx.activity.o_2
import app.api.ApiClient
import app.browse.BrowseFragment
import app.discover.DiscoverFragment
import app.discover.MainTabFragment
import app.discover.MyStoreFragment
import app.experiments.ExperimentManager as ExperimentConfig
import app.discover.list.FavoritesFragment
import app.filter.model.FilterState
import app.gateway.local.SearchFilterDefaults
import app.gateway.local.UserDataManager
import app.manufacturer.details.ItemViewPresenter
import app.more.MoreFragment
import app.util.FavStatusHelper
import com.app.tgtg.R
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The repository arrives as MainRepositoryImpl but is stored under the MainRepository interface
 * type.
 */
class MainPresenter(
    view: MainScreenView,
    userRepository: MainRepositoryImpl,
    val scope: CoroutineScope,
    val fragmentRouter: FragmentRouter
) : MainScreenPresenter {
    val view: MainScreenView = view
    val userRepository: MainRepository = userRepository
    var reloadNeeded = false
    var deepLinkPending = false
    var pendingTarget: String? = null
    var debugMode = false
    var verifyEmailRequested = false
    var favouriteOverlayPending = false
    var splashTarget: String? = null
    /**
     * Read once when the presenter is built; the debug toggles, the per-user flags and hasMyStore
     * all go through this same object.
     */
    private val settings = o_2.instance
    var firstLoad = true

    init {
        // Registration happens before any callback can reach the presenter, so both the router and
        // the view hold this instance from the start.
        fragmentRouter.setPresenter(this)
        view.setPresenter(this)
    }

    override fun applyFilter(filter: FilterState) {
        fragmentRouter.applyFilter(filter)
    }

    override fun onNavBarItemSelected(item: MenuItem) {
        when (item.itemId) {
            R.id.clearTimestampOptIn -> {
                // Backdate both opt-in timestamps by four days
                val timeMillis = TimeUnit.DAYS.toMillis(4L)
                settings.setNewsletterOptInPromptedAt(System.currentTimeMillis() - timeMillis)
                settings.setPushOptInPromptedAt(System.currentTimeMillis() - timeMillis)
                view.showToast("Timestamp cleared")
            }

            R.id.clearEmailSeen -> {
                settings.setNewsletterOptInSeen(false)
                view.showToast("Email re-opt-in has been reset")
            }

            R.id.clearPushSeen -> {
                settings.setPushOptInSeen(false)
                view.showToast("Push re-opt-in has been reset")
            }

            R.id.normalLatency -> {
                ApiClient.artificialLatency = 0
                view.showToast("Removed artificial network latency")
            }

            R.id.highLatency -> {
                // Each tap adds 500 to the shared value, so two taps from zero give 1000; the
                // normalLatency item resets it to 0.
                ApiClient.artificialLatency += 500
                view.showToast("Set artificial network latency to %s second(s)".format(ApiClient.artificialLatency))
            }

            R.id.goToEMailPromptView -> fragmentRouter.openEmailPrompt()
            R.id.goToPhonePromptView -> fragmentRouter.openPhonePrompt()
            R.id.goToPushExplanationActivity -> fragmentRouter.openPushExplanation()
            R.id.goToEmailExplanationActivity -> fragmentRouter.openEmailExplanation()
            R.id.goToPhoneExplanationActivity -> fragmentRouter.openPhoneExplanation()
            R.id.goToMessageActivity -> fragmentRouter.openMessage()
            R.id.goToNewSuccessAnimation -> fragmentRouter.openSuccessAnimation()
            R.id.item_browse -> {
                val userId = UserDataManager.getInstance().getUser().userId
                // The key joins the user id with a fixed suffix, so each user keeps their own
                // start page; 0 is used when nothing is stored.
                val startPage = settings.userFlags().getInt(userId + "_browseStartPage", 0)
                navigateTo(
                    BrowseFragment().apply {
                        arguments = Bundle().apply { putInt("STARTPAGE", startPage) }
                    },
                    R.id.item_browse
                )
            }

            R.id.item_discover -> navigateTo(DiscoverFragment(), R.id.item_discover)
            R.id.item_favourites -> navigateTo(FavoritesFragment(), R.id.item_favourites)
            R.id.item_manufacturer -> navigateTo(ItemViewPresenter(), R.id.item_manufacturer)
            R.id.item_more -> navigateTo(MoreFragment(), R.id.item_more)
            R.id.item_my_store -> {
                // An existing my-store fragment held by the router is reused; a new one is built
                // from the settings URL only when the router returns null.
                navigateTo(
                    fragmentRouter.myStoreFragment()
                        ?: MyStoreFragment.newInstance(UserDataManager.getInstance().getSettings().myStoreUrl),
                    R.id.item_my_store
                )
            }

            else -> {
                // Any item id not matched above lands here: users with their own store get the
                // my-store tab, everyone else gets discover.
                if (hasMyStore()) {
                    navigateTo(
                        MyStoreFragment.newInstance(UserDataManager.getInstance().getSettings().myStoreUrl),
                        R.id.item_my_store
                    )
                } else {
                    navigateTo(DiscoverFragment(), R.id.item_discover)
                }
            }
        }
        // These three calls run after every branch, including the debug items that do not
        // navigate.
        view.refreshMessageBar()
        view.hideMoreMenuTooltip()
        view.hideMnuTooltip()
    }

    override fun onNavBarItemReselected(item: MenuItem) {}

    override fun updateMoreMenuIconFor(isFavourite: Boolean) {
        view.setFavouriteIcon(isFavourite)
    }

    override fun onResume() {
        view.resizePopupScroll()
        // The companion flag is cleared and verifyEmailRequested is set, so the receipts check
        // starts at most once even though onResume repeats.
        if (!verifyEmailRequested && !view.isLoaderVisible() && emailVerifyEnabled) {
            verifyEmailRequested = true
            emailVerifyEnabled = false
            scope.launch(Dispatchers.Main) { CheckReceiptsCoroutine(this@MainPresenter, true).run() }
        }
        // Unlike the receipts check, the payment-methods coroutine starts on every resume.
        scope.launch { PaymentMethodsCoroutine(this@MainPresenter).run() }
        view.updateMoreMenuIcon(
            UserDataManager.getInstance().getSettings().hasExpiredPaymentMethods,
            !hasMyStore()
        )
        view.observeInstallUpdates()
    }

    override fun onFragmentAttached(current: MainTabFragment) {
    }

    override fun maybeShowFavouritesOverlay(isDiscoverTab: Boolean) {
        // Nothing happens unless discover is the current fragment; this check is also what ends
        // the retry loop below once the user navigates away.
        if (fragmentRouter.currentFragment() !is DiscoverFragment) {
            return
        }

        // The retry repeats every 1000 ms with no upper limit for as long as either flag stays
        // true and discover stays current.
        if (isDiscoverTab && (verifyEmailRequested || favouriteOverlayPending)) {
            // Try again later while other startup prompts are still pending
            Handler(Looper.getMainLooper()).postDelayed(
                { maybeShowFavouritesOverlay(isDiscoverTab) },
                1000L
            )
            return
        }

        // The timestamp is saved under a per-user key only when the view reports that it showed
        // the tooltip.
        if (isDiscoverTab && view.showFavoritesForSaleTooltip()) {
            settings.userFlags().edit().putLong(
                UserDataManager.getInstance().getUser().userId + "_favoritesForSaleOverlayShown",
                System.currentTimeMillis()
            ).apply()
        }
    }

    override fun navigateTo(fragment: MainTabFragment, itemId: Int) {
        // The router and the menu selection are always updated; the tooltip handling after them
        // runs only for the "Auto_Favourite" variant.
        fragmentRouter.setCurrentFragment(fragment)
        view.selectMenuItem(itemId)
        if (ExperimentConfig.currentVariant() != "Auto_Favourite") {
            return
        }

        if (fragment !is DiscoverFragment) {
            view.hideAutoFavTooltip()
            return
        }

        // The stored AutoFavStatus value, defaulting to 0, is used as the index into the statuses
        // list, and the tooltip shows only when that entry equals 4.
        if (FavStatusHelper.statuses(5)[o_2.usersettings.getInt("AutoFavStatus", 0)] == 4) {
            view.showAutoFavTooltip()
        }
    }

    override fun onSplashHidden() {
        // When no splash target is set, the method returns without starting a coroutine.
        val label = splashTarget ?: return
        scope.launch {
            val result = userRepository.verifyEmail(label)
            if (result.isSuccessful) {
                view.showAlertDialog(
                    R.string.verify_email_title,
                    R.string.verify_email_description,
                    R.string.verify_email_btn_positive
                ) {
                    // The current fragment is checked again when the dialog button is pressed,
                    // because the user may have changed tabs since the dialog opened.
                    if (fragmentRouter.currentFragment() is DiscoverFragment) {
                        val current = fragmentRouter.currentFragment()
                        (current as DiscoverFragment).dismissBanner()
                    }
                }
                // Settings are reloaded only after a successful verification, in a coroutine
                // separate from the dialog.
                scope.launch { UserSettingsCoroutine(this@MainPresenter).run() }
            } else {
                view.showAlertDialog(
                    R.string.verify_email_title_error,
                    R.string.verify_email_description_error,
                    android.R.string.ok
                ) {}
            }
        }
    }

    override fun onSplashShown() {
        deepLinkPending = false
    }

    override fun onAttach() {
        view.hideBanner()
        view.applyFilter(SearchFilterDefaults.defaultFilters)
    }

    override fun onRefreshRequested() {
        fragmentRouter.refreshDiscover()
    }

    override fun refreshMessageBar() {
        view.refreshMessageBar()
    }

    fun isLoggedIn(): Boolean = userRepository.isLoggedIn()

    /** The More tab's business-mode switch: the user's settings follow it (androidx.activity.b_2 case 4). */
    fun setBusinessMode(businessMode: Boolean) {
        UserDataManager.getSettings().isBusiness = businessMode
    }

    fun openLocationPicker() {
        fragmentRouter.openLocationPicker()
    }

    fun updateBottomNavigation(isMoreSelected: Boolean) {
        // The argument is 0 when the flag is true and 1 otherwise; initView passes hasMyStore(),
        // so store owners get 0.
        view.setBottomNavigation(if (isMoreSelected) 0 else 1)
    }

    fun hasMyStore(): Boolean = settings.hasOwnStore()

    fun resetFlags() {
        // This sets reloadNeeded to true without touching pendingTarget, whereas setDeepLink below
        // sets reloadNeeded to false and stores a target.
        reloadNeeded = true
        firstLoad = false
        deepLinkPending = false
    }

    fun hideLoading() {
        view.hideLoading()
    }

    fun setDeepLink(target: String) {
        reloadNeeded = false
        firstLoad = false
        deepLinkPending = true
        // The target stays stored until setDeepLink is called again; neither resetFlags nor
        // onSplashShown clears it.
        pendingTarget = target
    }

    fun initView() {
        // The debug menu starts hidden, and the nav listeners are attached only after the bottom
        // navigation and its font are set up.
        view.setDebugMenuVisibility(false)
        view.setDrawerItemSelectedListener(this)
        updateBottomNavigation(hasMyStore())
        view.applyBottomNavFont()
        view.setOnNavBarItemSelectedListener(this)
        view.setOnNavBarItemReselectedListener(this)
    }

    companion object {
        /**
         * Because it lives in the companion, this flag is shared by every presenter and survives a
         * presenter being recreated.
         */
        var emailVerifyEnabled = false
    }
}
