package com.app.tgtg.activities.main.fragments.manufacturers.order

import androidx.activity.viewModels
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.checkout.ui.LoadingOverlay
import app.databinding.OrderBinding
import app.orderview.BaseOrderView
import app.orderview.OrderInfoView
import app.util.NetworkUtils
import com.app.tgtg.activities.orderview.OrderActivity
import com.app.tgtg.activities.orderview.OrderViewModel
import com.app.tgtg.model.remote.order.OrderState
import order.BaseOrderActivity
import orderview.OrderAdapter

/**
 * The order screen of a parcel (R.layout.order_manufacturer): the members the order observer's
 * parcel case uses. The parcels issue gives it its start and its content.
 */
class ManufacturerOrderActivity : BaseOrderActivity() {

    val orderViewModel: OrderViewModel by viewModels()

    private val overlay by lazy { LoadingOverlay(this) }

    private val infoView by lazy { OrderInfoView(this) }

    @JvmField
    val adapter = OrderAdapter()

    lateinit var binding: OrderBinding

    lateinit var orderId: String

    /** The order's state name, upper-cased. */
    @JvmField
    var stateName: String? = null

    /** The state the order had on its last delivery (null before the first). */
    @JvmField
    var lastState: OrderState? = null

    /** Whether the parcel may still be marked collected. */
    @JvmField
    var collectable = true

    fun getLoadingView(): LoadingOverlay = overlay

    fun getLazyCleanup(): LoadingOverlay = overlay

    fun getOrderView(): BaseOrderView = infoView

    /** A parcel has no redeem sheet: the list takes the whole width. */
    fun hideBottomSheet() {
        binding.rvOrder.setPadding(NetworkUtils.dpToPx(16), 0, NetworkUtils.dpToPx(16), 0)
    }

    /** Tracks the screen in the order's state, as the order screen does. */
    fun applyState(state: String?) {
        AnalyticsTracker.trackEvent(
            AnalyticsEvent.SCREEN_ORDER,
            hashMapOf("State" to state, "Order_Id" to orderId, "Manufacturers_Item" to true)
        )
    }

    /** The order observer's case of each OrderState: the order screen's. */
    object ManufacturerOrderStateMap {
        @JvmField
        val `$EnumSwitchMapping$0` = OrderActivity.OrderStateMapping.`$EnumSwitchMapping$0`
    }
}
