/*
 * Shows one order, chosen by the ORDERID extra, on a screen whose content comes from
 * OrderViewModel. onCreate starts the fetch and hooks up observers for state, order, errors and
 * nearby bags, and those observers decide which lazy item views go into the OrderAdapter. Each
 * view is looked up once and then kept in viewCache through findCachedView. A broadcast receiver,
 * live between onStart and onStop, refreshes the order when the clock, time zone or date changes,
 * and onResume refreshes it again and sends a screen event. The toolbar arrow, system back and a
 * 1002 result from Contact Us all leave through the back dispatcher, so each gets the callback's
 * transitioned finish.
 */
package com.app.tgtg.activities.orderview

import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.contactus.ContactUsActivity
import com.app.tgtg.model.remote.order.OrderState
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.checkout.ui.LoadingOverlay
import collect.CollectCallback
import c7.EntryData
import events.EventObserver
import app.gateway.local.appsettings
import app.util.setOnClick
import kotlinx.coroutines.launch
import app.selvenex.ActivityStateObserver
import order.BaseOrderActivity
import order.ErrorObserver
import orderview.OrderAdapter
import order.OrderRefreshJob
import order.StateObserver
import app.orderview.GooglePlayBannerItem
import app.orderview.HelpFragment
import app.orderview.OrderInfoView
import app.orderview.RatingItem
import app.orderview.UpsellCardView
import app.orderview.WhatsNextView
import app.util.AnimatorEndListener
import app.util.NetworkUtils
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class OrderActivity : BaseOrderActivity() {

    val orderInfoView by lazy { OrderInfoView(this) }

    val upsellCardView by lazy { UpsellCardView(this) }

    val helpFragment by lazy { HelpFragment(this) }

    /**
     * These are exposed as Lazy fields so Java callers read them through value, and each view is
     * only built on first access.
     */
    @JvmField
    val whatsNextView: Lazy<WhatsNextView> = lazy { WhatsNextView(this) }

    @JvmField
    val ratingItem: Lazy<RatingItem> = lazy { RatingItem(this, this) }

    @JvmField
    val notificationsView: Lazy<GooglePlayBannerItem> = lazy { GooglePlayBannerItem(this) }

    /**
     * The view model is scoped to this activity, so it outlives configuration changes.
     */
    val orderViewModel: OrderViewModel by viewModels()

    val lazyCleanupHelper by lazy { LoadingOverlay(this) }

    /** The screen's loading overlay, as the order observer names it. */
    fun getLoadingView(): LoadingOverlay = lazyCleanupHelper

    /**
     * The receiver is created once with the activity and is registered again on every onStart.
     */
    var timeChangeReceiver = TimeChangeReceiver()
    @JvmField
    var showTooltip = false
    @JvmField
    var viewTracker = OrderAdapter()
    /**
     * This is set only after the ORDERID check in onCreate passes, and trackScreen reads it.
     */
    lateinit var orderId: String
    @JvmField
    var state: String? = null

    @JvmField
    var pending = false
    @JvmField
    var countdownTimer: CountDownTimer? = null
    @JvmField
    var secondCountdownTimer: CountDownTimer? = null
    /**
     * This is true after trackScreen ran without a state and is cleared once a screen event is
     * sent.
     */
    @JvmField
    var stateReported = false
    @JvmField
    var swipeActive = false
    @JvmField
    var showNotificationStatus = false
    @JvmField
    var orderState: OrderState? = null
    /**
     * Both of these start at DEFAULT_FLAG, which is 0.
     */
    var mode = DEFAULT_FLAG
    var count = DEFAULT_FLAG

    lateinit var bottomsheetBehavior: BottomSheetBehavior<View>

    /** The sheet's height when its slide-in started (read by the Java slide-in runnable). */
    @JvmField
    var bottomSheetHeight = 0

    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Only successful lookups are cached, so an id missing from the layout is searched again on
     * every call. A cached view stays in the map for the life of the activity.
     */
    fun findCachedView(viewID: Int): View? {
        var view = viewCache[viewID]

        if(view == null) {
            view = findViewById<View>(viewID)
            if(view != null) {
                viewCache[viewID] = view
            }
        }

        return view
    }

    inner class TimeChangeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            Toast.makeText(context, "time change " + intent?.action, Toast.LENGTH_SHORT).show()
            val model = orderViewModel
            // Each time, zone or date broadcast starts an OrderRefreshJob in the view model's
            // scope, so that job ends when the view model is cleared.
            model.viewModelScope.launch(block = OrderRefreshJob(model, null))
        }
    }

    val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            NetworkUtils.finishWithTransition(this@OrderActivity)
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        NetworkUtils.setWindowColor(window, this, R.color.background_beige)
        setContentView(R.layout.order_view_container)

        // The callback is enabled from construction: system back leaves through it.
        onBackPressedDispatcher.addCallback(backPressCallback)

        (findCachedView(R.id.tvToolbarTitle) as TextView).text = getString(R.string.order_toolbar_title)
        (findCachedView(R.id.ivToolbarBack) as ImageButton).setOnClick {
            onBackPressedDispatcher.onBackPressed()
        }

        // The layout's orderBottomSheet must be a CoordinatorLayout, or this cast throws.
        bottomsheetBehavior = BottomSheetBehavior.from<View>(findCachedView(R.id.orderBottomSheet) as CoordinatorLayout)

        // Without an order id the screen closes here, before any fetch or observer is set up.
        if (!intent.hasExtra("ORDERID")) {
            Toast.makeText(this, R.string.error_no_order, Toast.LENGTH_LONG).show()
            finishAfterTransition()
            return
        }

        orderId = intent.getStringExtra("ORDERID")!!
        orderViewModel.fetchOrder(orderId)
        orderViewModel.stateLiveData.observe(this, Observer(StateObserver(this)))
        orderViewModel.getOrderLiveData().observe(
            this,
            ActivityStateObserver(3, this)
        )
        orderViewModel.getErrorLiveData().observe(this, EventObserver(ErrorObserver(this)))
        // Bags near the pickup point (asked for by the order observer): a list that is not empty brings
        // the upsell card, whose tap opens them in UpsellStoresActivity.
        orderViewModel.mediator.observe(this) { items ->
            val order = orderViewModel.getOrderLiveData().value
            // This guard skips empty lists, a missing order, and a card that is already in the
            // adapter, so repeated emissions never add a second upsell card.
            if (items.isNullOrEmpty() || order == null || viewTracker.items.contains(upsellCardView)) return@observe
            upsellCardView.bind(order)
            upsellCardView.showUpsellCard = true
            viewTracker.items.add(upsellCardView)
            // The card was just appended, so its position is the last index.
            viewTracker.notifyItemInserted(viewTracker.items.size - 1)
        }

        initializeViews()
    }

    override fun onStart() {
        super.onStart()
        registerReceiver(timeChangeReceiver, IntentFilter().apply {
            addAction(Intent.ACTION_TIME_CHANGED)
            addAction(Intent.ACTION_TIMEZONE_CHANGED)
            addAction(Intent.ACTION_DATE_CHANGED)
        })
    }

    override fun onStop() {
        super.onStop()
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, which is the case after an early finish, and this catch absorbs it.
        try {
            unregisterReceiver(timeChangeReceiver)
        } catch (e: IllegalArgumentException) {
        }
    }

    /**
     * The peek height shrinks to 0 over 250 ms, and the 500 ms delay lets that animation end
     * before the order is cancelled.
     */
    fun hideBottomSheet() {
        animateSheetHeight(bottomsheetBehavior.peekHeight, 0)
        Handler().postDelayed({
            orderViewModel.cancelOrder()
        }, 500)
    }

    fun animateSheetHeight(from: Int, to: Int) {
        val anim = ValueAnimator.ofInt(from, to)
        // Each frame writes the current value into peekHeight. For example, from 300 to 0 the
        // sheet passes through the values between them over 250 ms.
        anim.addUpdateListener { valueAnimator ->
            bottomsheetBehavior.peekHeight = valueAnimator.animatedValue as Int
        }
        anim.duration = 250
        anim.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The receiver is only registered in onStart, which is skipped when onCreate finishes early
        try {
            // After a normal onStop the receiver is already unregistered, so this call throws and
            // is caught.
            unregisterReceiver(timeChangeReceiver)
        } catch (e: IllegalArgumentException) {
        }
        backPressCallback.remove()
        lazyCleanupHelper.cleanup()
    }

    override fun onResume() {
        super.onResume()
        // The banner is set up again on each resume, so a notification permission changed in the
        // system settings shows up once the user returns.
        if (showNotificationStatus && appsettings.getBoolean("_googlePlayAvailable", false)) {
            notificationsView.value.setupView(NotificationManagerCompat.from(this).areNotificationsEnabled())
        }
        orderViewModel.refreshOrder()
        trackScreen(state, swipeActive)
    }

    fun openContactUs() {
        // Nothing opens until the order has loaded. Request code 1000 is matched in
        // onActivityResult.
        val entry = EntryData(orderViewModel.getOrderLiveData().value ?: return)
        Intent(this, ContactUsActivity::class.java).apply {
            putExtra("entryData", entry)
            startActivityForResult(this, 1000)
        }
        overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // The first touch anywhere after the tooltip is shown fades it out while moving it up 16
        // dp, then sets it to GONE. The touch itself still reaches the views below.
        if (showTooltip) {
            showTooltip = false

            val animator = (findCachedView(R.id.tooltip) as LinearLayout).animate().alpha(0f).yBy(-NetworkUtils.dpToPx(16).toFloat())
                    .setDuration(250)
            val listener = AnimatorEndListener()
            listener.endAction = {
                findCachedView(R.id.tooltip)?.visibility = View.GONE
            }
            animator.setListener(listener)
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * This keeps today's date in the default time zone and sets the hour, minute and second. For
     * example, getTodayAt(18, 30) gives today at 18:30:00.
     */
    fun getTodayAt(hour: Int, min: Int): Date {
        val calendar = Calendar.getInstance()

        calendar.timeZone = TimeZone.getDefault()
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, min)

        return calendar.time
    }

    fun trackScreen(state: String?, swipeActive: Boolean) {
        if (state == null) {
            stateReported = true
            return
        }

        // The notification permission is read fresh for each event, so the report matches the
        // current setting.
        val pushEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled()
        val details = hashMapOf(
            "State" to state,
            "Swipe_Active" to swipeActive,
            "Notification_Enabled" to pushEnabled,
            "Order_Id" to orderId,
            "Manufacturers_Item" to false
        )

        AnalyticsTracker.trackEvent(AnalyticsEvent.SCREEN_ORDER, details)

        stateReported = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a 1002 result from the Contact Us request is passed back to this screen's caller,
        // and then the screen leaves the same way back does.
        if (requestCode == 1000 && resultCode == 1002) {
            setResult(1002)
            onBackPressedDispatcher.onBackPressed()
        }
    }

    /** The order observer's case of each OrderState: 1 active, 2 redeemed, 3 cancelled, 4 unredeemed, 5 not collected. */
    object OrderStateMapping {
        /**
         * A state missing from this list keeps the value 0.
         */
        @JvmField
        val `$EnumSwitchMapping$0` = IntArray(OrderState.values().size).also {
            it[OrderState.ACTIVE.ordinal] = 1
            it[OrderState.REDEEMED.ordinal] = 2
            it[OrderState.REFUNDED_OR_CANCELLED.ordinal] = 3
            it[OrderState.UNREDEEMED.ordinal] = 4
            it[OrderState.NOT_COLLECTED.ordinal] = 5
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0

        /** The class's stability marker, which the Java dispatchers read before using the screen. */
        @JvmField
        val stability = 0
        fun animateCollect(activity: OrderActivity) {
            AnalyticsTracker.trackEvent(AnalyticsEvent.ACTION_COLLECTION_ACTIVATED, null)

            // This needs the order to be loaded already, because the !! throws otherwise. The
            // collect callback runs only after the fade to transparent ends.
            val orderId = activity.orderViewModel.getOrderLiveData().value!!.orderId
            val anim = activity.findCachedView(R.id.tapToCollectView) as LinearLayout
            val animator = anim.animate()
                .alpha(0f)
                .setDuration(250)
            val listener = AnimatorEndListener()
            listener.endAction = CollectCallback(activity, orderId)
            animator.setListener(listener)
                .start()
        }
    }
}
