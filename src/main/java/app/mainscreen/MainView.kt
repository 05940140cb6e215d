/*
 * Lists the operations the main presenter calls on the main screen's view: tooltips, banners,
 * popups, the tab bar, the debug drawer, alert dialogs, the app settings and filters. The view
 * receives the presenter through setPresenter. The three listener setters take the drawer and tab
 * bar listeners, which MainScreenPresenter implements.
 */
package app.mainscreen

import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import app.filter.model.FilterState
import java.util.ArrayList

/** What the main screen's presenter asks of its view (MainScreenView). */
interface MainView {
    fun refreshMessageBar()
    fun showToast(toastMessage: String)
    fun hideMoreMenuTooltip()
    fun showManufacturerTooltip()
    fun hideMnuTooltip()
    fun hideBanner()
    fun updateMoreMenuIcon(hasDeals: Boolean, profileDisplayed: Boolean)
    fun hideAutoFavTooltip()
    fun showFavoritesForSaleTooltip(): Boolean
    fun hideFavoritesTooltip()
    fun showAutoFavTooltip()
    fun selectMenuItem(menuItemId: Int)
    fun setDrawerItemSelectedListener(drawerItemSelectedListener: NavigationView.OnNavigationItemSelectedListener)
    fun setOnNavBarItemSelectedListener(navBarItemSelectedListener: BottomNavigationView.OnNavigationItemSelectedListener)
    fun setOnNavBarItemReselectedListener(navBarItemReselectedListener: BottomNavigationView.OnNavigationItemReselectedListener)
    fun setDebugMenuVisibility(isVisible: Boolean)
    fun showCollectionChangedPopup(ordersChangedList: ArrayList<*>, positiveClickListener: () -> Unit, negativeClickListener: () -> Unit)
    fun showOrderPostPurchase(listener: (View) -> Unit, hasOtherListings: Boolean)
    fun hidePostPurchaseLayout()
    fun showOrderBanner(pickupStart: String, pickupEnd: String, slideIn: Boolean, useAltPopup: Boolean, storeLogoUrl: String, onClick: (View) -> Unit)
    /**
     * The banner for several orders takes a second store logo and no pickup end, unlike
     * showOrderBanner.
     */
    fun showOrdersBanner(pickupStart: String, slideIn: Boolean, useAltPopup: Boolean, storeLogoUrl: String, secondStoreLogoUrl: String, onClick: (View) -> Unit)
    fun showVoucherBanner(voucherId: String, detailsUrl: String, detailsClickListener: (View) -> Unit)
    fun setFavouriteIcon(showWithTag: Boolean)
    fun applyBottomNavFont()
    fun setBottomNavigation(role: Int)
    fun observeInstallUpdates()
    fun isLoaderVisible(): Boolean
    fun hidePopup()
    fun resizePopupScroll()
    fun showAlertDialog(title: Int, message: Int, positiveText: Int, positiveAction: () -> Unit)
    fun openAppSettings()
    fun applyFilter(filterState: FilterState)
    fun setPresenter(presenter: MainScreenPresenter)
}
