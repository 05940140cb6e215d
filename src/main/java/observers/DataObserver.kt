package observers

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StyleSpan
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.o_2
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.checkout.ui.ConfirmPopupBuilder
import app.gateway.local.UserDataManager
import app.orderview.BaseOrderView
import app.util.AnimationListenerAdapter
import app.util.AnimatorEndListener
import app.util.NetworkUtils
import app.util.PickupUtils
import com.app.tgtg.R
import com.app.tgtg.activities.orderview.OrderActivity
import com.app.tgtg.activities.orderview.OrderRedeemer
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.item.requests.ListItemRequest
import com.app.tgtg.model.remote.order.OrderState
import kotlinx.coroutines.launch
import orderview.BottomSheetCountdownTimer
import orderview.OrderCancelClickListener
import orderview.OrderCollectClickListener
import orderview.OrderSheetShowHandler
import orderview.RedeemClickListener
import orderview.RedeemCountdownTimer
import orderview.SlideInEndAction
import orderview.TapToCollectClickListener
import orderview.fetchStoresListMatchesUpsell
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The order screen's observer of its order: fills the list with the views the order's state
 * calls for, drives the bottom sheet (slide-in, countdowns, tap-to-collect, redeemer), asks for
 * bags near the pickup point for the upsell card, and sets the screen's result when the state
 * changes (130 redeemed, 123 cancelled, 131 not collected).
 */
class DataObserver(val activity: OrderActivity) : Observer<Order?> {

    override fun onChanged(value: Order?) {
        activity.lazyCleanupHelper.hide()
        val order = value
        if (order == null) {
            // An order that could not be had closes the screen.
            Toast.makeText(activity, R.string.generic_err_undefined_error, Toast.LENGTH_LONG).show()
            activity.finishAfterTransition()
            return
        }
        requestUpsell(order)

        activity.viewTracker.order = order
        activity.state = order.state.name.uppercase(Locale.getDefault())
        NetworkUtils.bindOrderHeader(
            activity,
            activity.findCachedView(R.id.storeNameBottomSheet) as TextView,
            order.storeNameAndBranch,
            activity.findCachedView(R.id.tvBottomsheetItemName) as TextView,
            order.itemName,
            order.quantity ?: 1
        )
        // False on the first delivery: orderState starts null.
        val stateChanged = activity.orderState != null && order.state != activity.orderState
        activity.orderState = order.state
        // Only an active order may still be cancelled: showActive decides; every other state hides the button.
        if (order.state != OrderState.ACTIVE) activity.helpFragment.setCancelEnabled(false)

        when (order.state) {
            OrderState.ACTIVE -> showActive(order)
            OrderState.REDEEMED -> showRedeemed(order, stateChanged)
            OrderState.REFUNDED_OR_CANCELLED -> showCancelled(stateChanged)
            OrderState.UNREDEEMED -> showUnredeemed(order)
            OrderState.NOT_COLLECTED -> {
                activity.viewTracker.setItems(listOf(activity.orderInfoView, activity.helpFragment))
                sheet().visibility = View.GONE
                setResult(131, OrderState.NOT_COLLECTED)
            }
        }

        if (activity.stateReported) {
            activity.trackScreen(activity.state, activity.swipeActive)
        }
        val list = activity.findCachedView(R.id.rvOrder) as RecyclerView
        list.layoutManager = LinearLayoutManager(list.context, RecyclerView.VERTICAL, false)
        list.adapter = activity.viewTracker
    }

    private fun sheet() = activity.findCachedView(R.id.orderBottomSheet) as CoordinatorLayout

    private fun setResult(code: Int, state: OrderState) {
        activity.setResult(code, Intent().putExtra("orderId", activity.orderId).putExtra("orderState", state))
    }

    /** Bags with stock within 3 km of the pickup point, from now until midnight, first 20. */
    private fun requestUpsell(order: Order) {
        val latLng = order.pickupLocation?.latLngInfo ?: return
        val now = Calendar.getInstance()
        val userId = UserDataManager.getUser().userId ?: return
        val request = ListItemRequest.Builder()
            .setUserId(userId)
            .setLocation(latLng)
            .setRadius(3.0)
            .setWithStockOnly(true)
            .setPickupEarliest(activity.getTodayAt(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE)))
            .setPickupLatest(activity.getTodayAt(24, 0))
            .setPage(1)
            .setPageSize(20)
            .build()
        val viewModel = activity.orderViewModel
        viewModel.viewModelScope.launch { fetchStoresListMatchesUpsell(viewModel, request) }
    }

    private fun showActive(order: Order) {
        activity.viewTracker.setItems(listOf<BaseOrderView>(activity.orderInfoView, activity.helpFragment, activity.whatsNextView))
        (activity.findCachedView(R.id.tvBottomSheetQuantityLabel) as TextView).text =
            activity.getString(R.string.order_status_quantity, (order.quantity ?: 1).toString())

        // The sheet slides up from below after 500 ms; it shows itself when the slide starts.
        val slide = TranslateAnimation(0f, 0f, sheet().height.toFloat(), 0f).apply {
            duration = 500
            fillAfter = true
            interpolator = DecelerateInterpolator()
            setAnimationListener(AnimationListenerAdapter(OrderSheetShowHandler(activity), SlideInEndAction(activity), 4))
        }
        Handler(Looper.getMainLooper()).postDelayed({
            sheet().startAnimation(slide)
            activity.bottomSheetHeight = sheet().height
        }, 500)

        // Pickup and redeem windows are measured against server time when the app has it.
        val now = if (NetworkUtils.isServerTimeEnabled(activity)) PickupUtils.now() else System.currentTimeMillis()
        val redeemMillis = PickupUtils.toEpochMillis(order.redeemInterval?.intervalStart) - now
        val pickupMillis = PickupUtils.toEpochMillis(order.pickupInterval?.intervalStart) - now
        activity.pending = pickupMillis <= 0

        activity.bottomsheetBehavior.peekHeight = NetworkUtils.dpToPx(92)
        showTooltipOnce()

        // Far from pickup (over 75 minutes) the push banner goes in after info and help.
        if (pickupMillis > TimeUnit.MINUTES.toMillis(75) && o_2.u.getBoolean("_googlePlayAvailable", false)) {
            activity.showNotificationStatus = true
            activity.viewTracker.items.add(2, activity.notificationsView)
            activity.viewTracker.notifyItemInserted(2)
            activity.notificationsView.setupView(
                androidx.core.app.NotificationManagerCompat.from(activity).areNotificationsEnabled()
            )
        }

        val tapToCollect = activity.findCachedView(R.id.tapToCollectBtn) as Button
        activity.countdownTimer?.cancel()
        activity.secondCountdownTimer?.cancel()
        activity.countdownTimer = null
        activity.secondCountdownTimer = null
        if (activity.pending) {
            // Pickup has started: no more cancelling, help shows, tap-to-collect is on.
            activity.showNotificationStatus = false
            activity.helpFragment.findView(R.id.btnNeedHelp)?.visibility = View.VISIBLE
            activity.helpFragment.setCancelEnabled(false)
            tapToCollect.isEnabled = true
            o_2.Y(tapToCollect, TapToCollectClickListener(activity))
            tapToCollect.text = activity.getString(R.string.order_bottom_sheet_collection_tap_to_collect)
            activity.swipeActive = true
        } else {
            // Before pickup the order may be cancelled while canCancel() holds; help shows otherwise.
            activity.helpFragment.setCancelEnabled(order.canCancel())
            activity.helpFragment.findView(R.id.btnNeedHelp)?.visibility = if (order.canCancel()) View.GONE else View.VISIBLE
            tapToCollect.isEnabled = false
            activity.countdownTimer = BottomSheetCountdownTimer(pickupMillis, activity).start()
            activity.secondCountdownTimer = RedeemCountdownTimer(redeemMillis, activity).start()
            activity.swipeActive = false
        }
        (activity.findCachedView(R.id.orderRedeemer) as OrderRedeemer).redeemListener = RedeemClickListener(activity)
    }

    /** The tooltip shows once per user: 1.5 s in, it fades in moving 16 dp down. */
    private fun showTooltipOnce() {
        val userId = UserDataManager.getUser().userId
        val key = userId + "_orderViewTooltipSeen"
        if (o_2.t.getBoolean(key, false)) return
        val tooltip = activity.findCachedView(R.id.tooltip) as LinearLayout
        tooltip.alpha = 0f
        tooltip.visibility = View.VISIBLE
        val listener = AnimatorEndListener()
        listener.endAction = { activity.showTooltip = true }
        tooltip.animate().alpha(1f).yBy(NetworkUtils.dpToPx(16).toFloat()).setDuration(250)
            .setListener(listener).setStartDelay(1500)
        o_2.t.edit().putBoolean(key, true).apply()
    }

    private fun showRedeemed(order: Order, stateChanged: Boolean) {
        val views = arrayListOf<BaseOrderView>(activity.orderInfoView, activity.helpFragment)
        if (order.canBeRated) views.add(activity.ratingItem)
        activity.viewTracker.setItems(views)
        val list = activity.findCachedView(R.id.rvOrder) as RecyclerView
        if (order.hasCollectionTimeChanged || order.hasCollectionStateChanged) {
            activity.hideBottomSheet()
        } else {
            list.smoothScrollToPosition(0)
            val redeemer = activity.findCachedView(R.id.orderRedeemer) as OrderRedeemer
            val listener = AnimatorEndListener()
            listener.endAction = { sheet().visibility = View.GONE }
            redeemer.animate().alpha(0f).setDuration(250).setListener(listener).start()
            list.setPadding(NetworkUtils.dpToPx(16), 0, NetworkUtils.dpToPx(16), 0)
        }
        if (stateChanged) setResult(130, OrderState.REDEEMED)
        activity.swipeActive = false
    }

    private fun showCancelled(stateChanged: Boolean) {
        activity.viewTracker.setItems(listOf(activity.orderInfoView, activity.helpFragment))
        if (!stateChanged) {
            sheet().visibility = View.GONE
        } else {
            // Slides 1.2 sheet heights down, then the sheet is hidden for good.
            val slide = TranslateAnimation(0f, 0f, 0f, (sheet().height * 1.2).toFloat()).apply {
                duration = 500
                fillAfter = true
            }
            sheet().post { sheet().startAnimation(slide) }
            Handler(Looper.getMainLooper()).postDelayed({
                activity.bottomsheetBehavior.isHideable = true
                activity.bottomsheetBehavior.state = com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
            }, 500)
            setResult(123, OrderState.REFUNDED_OR_CANCELLED)
        }
        val list = activity.findCachedView(R.id.rvOrder) as RecyclerView
        list.smoothScrollToPosition(0)
        list.setPadding(NetworkUtils.dpToPx(16), 0, NetworkUtils.dpToPx(16), 0)
    }

    /** Not redeemed in time: the user is asked whether they collected the bag. */
    private fun showUnredeemed(order: Order) {
        activity.viewTracker.setItems(listOf(activity.orderInfoView, activity.helpFragment))
        sheet().visibility = View.GONE
        val popup = ConfirmPopupBuilder(activity)
        popup.setTitle(R.string.order_status_unredeemed_popup_title)
        val text = SpannableStringBuilder()
        text.append(activity.getString(R.string.order_status_unredeemed_popup_content) + " \n\n")
        val start = text.length
        text.append(order.storeName + "\n " + PickupUtils.formatInterval(activity, order.pickupInterval?.intervalStart))
        text.setSpan(StyleSpan(android.graphics.Typeface.BOLD), start, text.length, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.append("\n\n" + activity.getString(R.string.order_status_unredeemed_popup_question))
        popup.message = SpannedString(text)
        popup.setPositiveText(R.string.order_status_unredeemed_popup_collected_positive)
        popup.setPositiveAction(OrderCollectClickListener(activity))
        popup.setNegativeText(R.string.order_status_unredeemed_popup_collected_negative)
        popup.negativeAction = OrderCancelClickListener(activity)
        popup.focusable = false
        popup.show2()
        AnalyticsTracker.track(AnalyticsEvent.SCREEN_UNREDEEMED_PROMPT, null)
    }
}
