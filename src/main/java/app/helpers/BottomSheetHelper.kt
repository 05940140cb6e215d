package app.helpers

import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.activities.orderview.OrderActivity
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.activity.o_2
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.StringRes
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import cg.UpdateManager
import com.app.tgtg.R
import com.app.tgtg.model.remote.AppSettings
import com.app.tgtg.model.remote.Order
import com.google.android.play.core.appupdate.AppUpdateManagerFactory

/**
 * Opens the app's sheets and screens that several parts share: the web page sheet, the privacy
 * consent sheet shown before sign-in, the item and order screens, and small view helpers used by
 * the sheets' buttons and forms.
 */
object BottomSheetHelper {

    const val EXTRA_ITEM_ID = "item_id"
    const val EXTRA_STORE_ID = "store_id"
    const val EXTRA_DEEPLINK_ID = "deeplink_id"
    const val EXTRA_ITEM_TYPE = "item_type"
    const val EXTRA_FILLER_TYPE = "fillerType"
    const val EXTRA_OPENED_FROM = "openedFrom"
    const val EXTRA_FROM_DEEPLINK = "isFromDeeplink"
    const val EXTRA_AUTO_OPEN_PURCHASE = "autoOpenPurchase"
    const val EXTRA_SHOW_BUTTON = "showButton"
    const val EXTRA_NAV_BAR = "navBar"
    const val EXTRA_ORDER_ID = "ORDERID"

    /** Play's in-app update manager for [activity]. */
    @JvmStatic
    fun create(activity: Activity): UpdateManager = UpdateManager(AppUpdateManagerFactory.create(activity))

    /**
     * Opens the item screen for [itemId]. [argument] is the id a deep link carried, [type] the
     * item type ("MANUFACTURER" for parcels), [fillerType] the discover bucket it came from and
     * [feedProviderName] where it was opened from ("Widget"). [autoOpenPurchase] opens the
     * purchase at once, [showButton] shows the buy button before the item has loaded, [navBar]
     * keeps the navigation bar.
     */
    @JvmStatic
    fun showItemSheet(
        activity: Activity,
        itemId: String?,
        argument: String?,
        type: String?,
        fillerType: String? = null,
        autoOpenPurchase: Boolean,
        showButton: Boolean,
        navBar: Boolean = false,
        feedProviderName: String? = null
    ) {
        val intent = Intent(activity, ItemViewActivity::class.java)
        intent.putExtra(EXTRA_ITEM_ID, itemId)
        argument?.let { intent.putExtra(EXTRA_DEEPLINK_ID, it) }
        type?.let { intent.putExtra(EXTRA_ITEM_TYPE, it) }
        fillerType?.let { intent.putExtra(EXTRA_FILLER_TYPE, it) }
        feedProviderName?.let { intent.putExtra(EXTRA_OPENED_FROM, it) }
        intent.putExtra(EXTRA_FROM_DEEPLINK, argument != null || feedProviderName != null)
        intent.putExtra(EXTRA_AUTO_OPEN_PURCHASE, autoOpenPurchase)
        intent.putExtra(EXTRA_SHOW_BUTTON, showButton)
        intent.putExtra(EXTRA_NAV_BAR, navBar)
        open(activity, intent)
    }

    /**
     * Opens the item screen on the store [storeId]; [argument], [type] and [fillerType] as for
     * [showItemSheet].
     */
    @JvmStatic
    fun showStoreSheet(
        activity: Activity,
        storeId: String,
        argument: String?,
        navBar: Boolean,
        type: String?,
        fillerType: String?
    ) {
        val intent = Intent(activity, ItemViewActivity::class.java)
        intent.putExtra(EXTRA_STORE_ID, storeId)
        argument?.let { intent.putExtra(EXTRA_DEEPLINK_ID, it) }
        type?.let { intent.putExtra(EXTRA_ITEM_TYPE, it) }
        fillerType?.let { intent.putExtra(EXTRA_FILLER_TYPE, it) }
        intent.putExtra(EXTRA_FROM_DEEPLINK, true)
        intent.putExtra(EXTRA_NAV_BAR, navBar)
        open(activity, intent)
    }

    /**
     * Opens the item screen with no item: a deep link that named none. The screen then shows its
     * deep-link error.
     */
    @JvmStatic
    fun showDefaultSheet(activity: Activity) {
        val intent = Intent(activity, ItemViewActivity::class.java)
        intent.putExtra(EXTRA_DEEPLINK_ID, "")
        intent.putExtra(EXTRA_FROM_DEEPLINK, true)
        open(activity, intent)
    }

    /** Opens [order] in the order screen through [launcher], so the caller hears its result. */
    @JvmStatic
    fun openOrder(activity: Activity, order: Order, launcher: ActivityResultLauncher<Intent>) {
        val intent = Intent(activity, OrderActivity::class.java)
        intent.putExtra(EXTRA_ORDER_ID, order.orderId)
        launcher.launch(intent)
        activity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
    }

    private fun open(activity: Activity, intent: Intent) {
        activity.startActivity(intent)
        activity.overridePendingTransition(R.anim.slide_in_from_bottom_to_top, R.anim.stay)
    }

    /**
     * Shows [url] in a web page sheet titled [titleRes]; [tag] names the sheet in the activity's
     * fragment manager, so a second tap on the same link does not stack a second sheet.
     * [isManufacturer] marks a manufacturer's own page (its terms, its allergen list).
     */
    @JvmStatic
    fun openWebView(activity: Activity, tag: String, url: String?, @StringRes titleRes: Int, isManufacturer: Boolean) {
        val fragmentManager = (activity as FragmentActivity).supportFragmentManager
        if (fragmentManager.findFragmentByTag(tag) != null) return
        WebViewSheet.newInstance(url, titleRes, isManufacturer).show(fragmentManager, tag)
    }

    /**
     * Shows the privacy consent sheet; once the user has made a choice it is saved and [listener]
     * runs. [showToolbar] shows the sheet's title bar with its close button, [fromDeepLink] and
     * [config] come from the screen that asks.
     */
    @JvmStatic
    fun show(
        fragmentManager: FragmentManager,
        showToolbar: Boolean,
        fromDeepLink: Boolean,
        config: AppSettings?,
        listener: () -> Unit
    ) {
        ConsentSheet.newInstance(showToolbar, fromDeepLink, false, config, listener)
            .show(fragmentManager, ConsentSheet.TAG)
    }

    /**
     * Before a signed-in user goes on: asks for privacy consent if none was given yet, then runs
     * [actionAfterLoggedIn]; with consent already given it runs at once.
     */
    /** The location picker opened from a screen closed on a new place: that screen shows again, its lists searched there. */
    @JvmStatic
    fun show(activity: Activity) {
        if (!activity.isFinishing) activity.finish()
    }

    @JvmStatic
    fun showSignInSheet(
        fragmentManager: FragmentManager,
        showToolbar: Boolean,
        fromDeepLink: Boolean,
        loggedIn: Boolean,
        config: AppSettings?,
        actionAfterLoggedIn: () -> Unit
    ) {
        if (o_2.loadConsent().b) {
            actionAfterLoggedIn()
            return
        }
        ConsentSheet.newInstance(showToolbar, fromDeepLink, loggedIn, config, actionAfterLoggedIn)
            .show(fragmentManager, ConsentSheet.TAG)
    }

    /** Runs [action] on each click of [view]. */
    @JvmStatic
    fun setClickAction(view: View, action: () -> Unit) {
        view.setOnClickListener { action() }
    }

    /** Scrolls the nearest scrolling ancestor of [view] so that [view] shows at its top. */
    @JvmStatic
    fun scrollToView(view: View) {
        var top = view.top
        var parent = view.parent
        var child: View = view
        while (parent is ViewGroup) {
            if (parent is ScrollView) {
                parent.smoothScrollTo(0, top)
                return
            }
            if (parent is NestedScrollView) {
                parent.smoothScrollTo(0, top)
                return
            }
            child = parent
            top += child.top
            parent = child.parent
        }
    }
}
