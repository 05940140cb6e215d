/*
 * Swaps the main screen's tab fragments in one container of the activity and starts the other
 * screens the main presenter asks for. setCurrentFragment records the new tab in current before
 * its replace transaction commits, so currentFragment, myStoreFragment, applyFilter and
 * refreshDiscover see that tab at once; SwitchRunnable runs once the commit is done. The presenter
 * must be assigned before openMessage or openSuccessAnimation runs, as both reach its view.
 */
package app.mainscreen

import android.Manifest
import android.content.Intent
import android.os.Build
import androidx.fragment.app.FragmentActivity
import app.discover.DiscoverFragment
import app.discover.MainTabFragment
import app.discover.MyStoreFragment
import app.filter.model.FilterState
import app.gateway.local.SearchFilterDefaults
import com.app.tgtg.activities.locationpicker.LocationPickerActivity
import com.app.tgtg.activities.orderview.OrderActivity
import com.app.tgtg.activities.postpurchase.emailexplanation.EmailExplanationActivity
import com.app.tgtg.activities.postpurchase.notification.NotificationExplanationActivity
import com.app.tgtg.activities.postpurchase.phoneexplanation.PhoneExplanationActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.voucherdetail.VoucherDetailActivity
import com.app.tgtg.activities.tabmorestuff.orderList.OrderListActivity
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.voucher.response.VoucherDetails

/**
 * Shows the main screen's tab fragments in [containerId] of [activity] and opens the screens the
 * presenter asks for. The presenter is handed to each fragment once it is attached.
 */
class FragmentRouter(
    private val activity: FragmentActivity,
    private val containerId: Int
) {
    /**
     * The setter is renamed on the JVM because its default name would clash with the setPresenter
     * function below; both assign the same field. Reading it before either runs throws, since it
     * is lateinit.
     */
    @set:JvmName("assignPresenter")
    lateinit var presenter: MainPresenter
    private var current: MainTabFragment? = null

    fun setPresenter(presenter: MainPresenter) {
        this.presenter = presenter
    }

    fun currentFragment(): MainTabFragment? = current

    /** The store tab when it is the one shown, so a second tap keeps its page. */
    fun myStoreFragment(): MyStoreFragment? = current as? MyStoreFragment

    fun setCurrentFragment(fragment: MainTabFragment) {
        // Tapping the tab already shown starts no transaction; identity, not equality, decides.
        if (fragment === current) return
        current = fragment
        // commitAllowingStateLoss lets the swap go through even after the activity has saved its
        // state, where a plain commit would throw; such a swap is not part of the saved state.
        activity.supportFragmentManager.beginTransaction()
            .replace(containerId, fragment)
            .runOnCommit(SwitchRunnable(this, 0, fragment))
            .commitAllowingStateLoss()
    }

    /** Makes the filters the defaults the lists read, and reloads Discover. */
    fun applyFilter(filter: FilterState) {
        // The defaults change first so that the reload below reads them; when Discover is not the
        // shown tab, only the defaults change.
        SearchFilterDefaults.defaultFilters = filter
        refreshDiscover()
    }

    fun refreshDiscover() {
        val discover = current as? DiscoverFragment ?: return
        discover.viewModel.loadDiscover(true, discover.favoritesListener)
    }

    fun openOrderDetails(order: Order) {
        // The order is passed by its id only, under the key ORDERID.
        activity.startActivity(Intent(activity, OrderActivity::class.java).putExtra("ORDERID", order.orderId))
    }

    fun openReceiptsSuccess() {
        activity.startActivity(Intent(activity, OrderListActivity::class.java))
    }

    fun openReceiptsFailure() {
        activity.startActivity(Intent(activity, OrderListActivity::class.java))
    }

    fun openVoucherDetails(details: VoucherDetails) {
        activity.startActivity(
            Intent(activity, VoucherDetailActivity::class.java).putExtra(VoucherDetailActivity.EXTRA_VOUCHER_ID, details.id)
        )
    }

    fun openLocationPicker() {
        activity.startActivity(
            Intent(activity, LocationPickerActivity::class.java)
                .putExtra("IS_ONBOARDING", false)
                .putExtra("IS_NEW_USER", false)
        )
    }

    /** Android 13+: asks for the notification permission. */
    fun requestNotificationPermission() {
        // Before Android 13 notifications need no runtime permission, so nothing is asked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The answer comes to the activity's permission result callback with
            // REQUEST_NOTIFICATIONS as its request code.
            activity.requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), REQUEST_NOTIFICATIONS)
        }
    }

    // Debug drawer entries
    fun openEmailPrompt() = start(EmailExplanationActivity::class.java)
    fun openPhonePrompt() = start(PhoneExplanationActivity::class.java)
    fun openPushExplanation() = start(NotificationExplanationActivity::class.java)
    fun openEmailExplanation() = start(EmailExplanationActivity::class.java)
    fun openPhoneExplanation() = start(PhoneExplanationActivity::class.java)

    // The message and success-animation test screens exist nowhere in the app: the drawer says so.
    fun openMessage() = presenter.view.showToast("No message test screen in this build")
    /**
     * Both test entries only show a toast through the presenter's view.
     */
    fun openSuccessAnimation() = presenter.view.showToast("No success animation test screen in this build")

    private fun start(target: Class<*>) {
        activity.startActivity(Intent(activity, target))
    }

    companion object {
        const val REQUEST_NOTIFICATIONS = 1001
    }
}
