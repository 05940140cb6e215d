/*
 * Applies one stream of observed values to one of six screens, picked by the integer given at
 * construction. Type 0 forwards an error to a QR code component, and type 1 turns a checkout
 * reservation state into an error dialog. Types 2 and 3 render an order on the manufacturer and
 * consumer order screens: list rows, bottom sheet, popups, timers and activity results. Type 4
 * toggles a purchase-success loading overlay, and any other type fills the payment-details screen
 * from a list of payment methods. Each branch reads and writes fields of its target screen, such
 * as the last seen state, timers and adapters, so every emission builds on the previous one. The
 * target's bindings and order id must be set before the first emission, or the branch ends in a
 * throw.
 */
package app.selvenex;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.j_2;
import androidx.activity.l_2;
import androidx.activity.o_2;
import androidx.activity.r_2;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.a0_2;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adaptercore.AdapterItem;
import app.adaptercore.AdapterState;
import app.adapteritems.AdapterItemList;
import app.adapters.ListAdapter;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsTracker;
import app.background.BackgroundTask;
import app.checkout.EmbeddedCheckoutFragment;
import app.checkout.ui.ConfirmPopupBuilder;
import app.checkout.ui.ErrorFragment;
import app.checkout.ui.LoadingOverlay;
import app.checkout.ui.PaymentOptionIconView;
import app.common.NullChecks;
import app.coroutines.CoroutineBuilders;
import app.databinding.OrderBinding;
import app.databinding.PaymentDetailBinding;
import databinding.PurchaseSuccessBinding;
import app.dispatch.DelayedRunnable;
import app.gateway.local.UserDataManager;
import app.mainscreen.SwitchRunnable;
import app.manufacturer.ManufacturerCancelClickListener;
import app.manufacturer.ManufacturerCollectClickListener;
import app.notifications.OrderNotifier;
import app.orderview.BaseOrderView;
import app.orderview.GooglePlayBannerItem;
import app.orderview.HelpFragment;
import app.orderview.WhatsNextView;
import orderview.BottomSheetCountdownTimer;
import orderview.OrderAdapter;
import orderview.OrderCancelClickListener;
import orderview.OrderCollectClickListener;
import orderview.OrderSheetShowHandler;
import orderview.RedeemClickListener;
import orderview.RedeemCountdownTimer;
import orderview.SlideInEndAction;
import orderview.StoresMatchesUpsellCoroutine;
import orderview.TapToCollectClickListener;
import app.paymentmethods.PaymentMethodItem;
import app.paymentmethods.PaymentTypeLayoutListener;
import app.util.AnimationListenerAdapter;
import app.util.AnimatorEndListener;
import app.util.NetworkUtils;
import app.util.PickupUtils;
import app.util.ViewBinder;

import com.adyen.checkout.core.exception.ComponentException;
import com.adyen.checkout.qrcode.QRCodeComponent;
import com.app.tgtg.R;
import com.app.tgtg.activities.main.fragments.manufacturers.order.ManufacturerOrderActivity;
import com.app.tgtg.activities.orderview.OrderActivity;
import com.app.tgtg.activities.orderview.OrderRedeemer;
import com.app.tgtg.activities.orderview.OrderViewModel;
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessActivity;
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.PaymentDetailActivity;
import com.app.tgtg.customview.TGTGLoadingView;
import com.app.tgtg.model.remote.Order;
import com.app.tgtg.model.remote.item.LatLngInfo;
import com.app.tgtg.model.remote.item.PickupInterval;
import com.app.tgtg.model.remote.item.StoreLocation;
import com.app.tgtg.model.remote.item.requests.ListItemRequest;
import com.app.tgtg.model.remote.order.OrderState;
import com.app.tgtg.model.remote.order.response.CreateOrderResponse;
import com.app.tgtg.model.remote.payment.CardStatus;
import com.app.tgtg.model.remote.payment.PaymentMethods;
import com.app.tgtg.model.remote.payment.PaymentType;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import tasks.DispatchRunnable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/* Shared observer; the type selects which screen handles the emitted value. */
public final class ActivityStateObserver implements Observer<Object> {
    /**
     * Chooses the branch in onChanged. Values 0 to 4 each select one screen, and every other
     * value, negative ones included, falls to the payment-details branch under default.
     */
    public final int type;
    /**
     * The object the emitted value is applied to. Each branch casts it to the class that branch
     * expects, so a wrong pairing of type and target fails with ClassCastException on the first
     * emission.
     */
    public final Object target;

    public ActivityStateObserver(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * The emitted value is also cast inside each branch, so the observed source must produce the
     * value type that matches the type number: a ComponentException, a reservation state, an
     * Order, a Boolean or a list of PaymentMethods.
     */
    @Override
    public final void onChanged(Object obj) {
        // Holds the mapped branch number for the reservation case. A null state is stored as -1,
        // which matches none of the handled numbers.
        int state;
        switch (this.type) {
            case 0:
                // Passes the component and the value, cast to ComponentException, to the static
                // method on QRCodeComponent. Nothing else runs for this type.
                QRCodeComponent.n((QRCodeComponent) this.target, (ComponentException) obj);
                return;
            case 1:
                EmbeddedCheckoutFragment embeddedCheckoutFragment = (EmbeddedCheckoutFragment) this.target;
                CreateOrderResponse.CreateOrderState createOrderState = (CreateOrderResponse.CreateOrderState) obj;
                NullChecks.checkNotNullParameter("this$0", embeddedCheckoutFragment);
                // The loading overlay is hidden before the dialog is built, so it does not stay
                // over the error. A null overlay is skipped.
                LoadingOverlay loadingOverlay = embeddedCheckoutFragment.loadingOverlay;
                if (loadingOverlay != null) {
                    loadingOverlay.hide();
                }
                Bundle bundle = new Bundle();
                // A null state becomes -1, which fails all five comparisons below and lands in the
                // unknown-state title and message. For example, null gives -1, which gives the
                // unknown-state pair.
                if (createOrderState == null) {
                    state = -1;
                } else {
                    // The generated table maps the enum ordinal to a small branch number, so
                    // reordering the enum constants changes nothing here as long as the table is
                    // rebuilt with them.
                    state = EmbeddedCheckoutFragment.EnumMappings.$EnumSwitchMapping$0[createOrderState.ordinal()];
                }
                // Each branch writes a title and a message string resource under fixed bundle keys
                // that become the dialog's arguments. No branch returns early, so every emitted
                // value, known or not, ends with an error dialog.
                if (state != 1) {
                    if (state != 2) {
                        if (state != 3) {
                            if (state != 4) {
                                if (state != 5) {
                                    bundle.putInt("title", R.string.reservation_error_title_unknown_state);
                                    bundle.putInt("message", R.string.reservation_error_description_unknown_state);
                                } else {
                                    bundle.putInt("title", R.string.reservation_error_title_insufficient_stock);
                                    bundle.putInt("message", R.string.reservation_error_description_insufficient_stock);
                                }
                            } else {
                                bundle.putInt("title", R.string.reservation_error_title_over_user_limit);
                                bundle.putInt("message", R.string.reservation_error_description_over_user_limit);
                            }
                        } else {
                            bundle.putInt("title", R.string.reservation_error_title_sold_out);
                            bundle.putInt("message", R.string.reservation_error_description_sold_out);
                        }
                    } else {
                        bundle.putInt("title", R.string.reservation_error_title_sale_closed);
                        bundle.putInt("message", R.string.reservation_error_description_sale_closed);
                        // Only the sale-closed case adds a custom button label. In every other
                        // case the "button_text" key is left unset.
                        bundle.putInt("button_text", R.string.reservation_error_btn_sale_closed);
                    }
                } else {
                    bundle.putInt("title", R.string.reservation_error_title_user_blocked);
                    bundle.putInt("message", R.string.reservation_error_description_user_blocked);
                }
                ErrorFragment errorFragment = new ErrorFragment();
                errorFragment.setArguments(bundle);
                // The dialog goes through the checkout fragment's child fragment manager under the
                // tag "error_view", so it belongs to that fragment rather than to the host
                // activity.
                errorFragment.show(embeddedCheckoutFragment.getChildFragmentManager(), "error_view");
                // The checkout is sent back to step 1 right after the dialog is requested,
                // whatever the error was.
                embeddedCheckoutFragment.goToStep(1);
                return;
            case 2:
                ManufacturerOrderActivity manufacturerOrderActivity = (ManufacturerOrderActivity) this.target;
                Order order = (Order) obj;
                NullChecks.checkNotNullParameter("this$0", manufacturerOrderActivity);
                // The loading view is hidden first, so it never remains over either the error
                // toast or the rebuilt list.
                manufacturerOrderActivity.getLoadingView().hide();
                // A null order, or one without a state, cannot be drawn. The user sees a generic
                // error toast and the activity finishes, and lastState and the adapter are left
                // untouched.
                if ((order != null ? order.getState() : null) == null) {
                    Toast.makeText(manufacturerOrderActivity, R.string.generic_err_undefined_error, Toast.LENGTH_LONG).show();
                    manufacturerOrderActivity.finishAfterTransition();
                    return;
                }
                // The adapter's order reference is replaced before any branch rebuilds the list
                // rows from the same order.
                manufacturerOrderActivity.adapter.order = order;
                OrderState currentState = order.getState();
                NullChecks.checkNotNull(currentState);
                // Locale.ROOT keeps the upper-cased state name independent of the device language.
                // The result is stored and passed to applyState after the switch.
                String upperCase = currentState.name().toUpperCase(Locale.ROOT);
                NullChecks.checkNotNullExpressionValue("this as java.lang.String).toUpperCase(Locale.ROOT)", upperCase);
                manufacturerOrderActivity.stateName = upperCase;
                // This is false while lastState is still null, as on the first emission. It is
                // true only when a later emission carries a different state. For example, null
                // then REDEEMED gives false, REDEEMED then REDEEMED gives false, and any other
                // state then REDEEMED gives true.
                boolean stateChanged = manufacturerOrderActivity.lastState != null && order.getState() != manufacturerOrderActivity.lastState;
                // The field is overwritten before the switch, so the branches rely on the
                // stateChanged flag computed above, not on lastState.
                manufacturerOrderActivity.lastState = order.getState();
                OrderState newState = order.getState();
                // A null state would map to -1 and the default branch, although the early return
                // above has already ruled out a null state.
                switch (newState == null ? -1 : ManufacturerOrderActivity.ManufacturerOrderStateMap.$EnumSwitchMapping$0[newState.ordinal()]) {
                    case 1:
                        manufacturerOrderActivity.hideBottomSheet();
                        break;
                    case 2:
                        // The notifier is a single instance kept in a static field and created
                        // lazily with this activity as its argument. It is asked to notify only
                        // when the state actually changed, so a repeated emission of the same
                        // order does not notify twice.
                        if (stateChanged) {
                            if (OrderNotifier.instance == null) {
                                OrderNotifier.instance = new OrderNotifier(manufacturerOrderActivity);
                            }
                            OrderNotifier notifier = OrderNotifier.instance;
                            NullChecks.checkNotNull(notifier);
                            notifier.notifyOrder(order);
                        }
                        // When either the collection time or the collection state changed, the
                        // scroll to the top and the padding reset below are skipped.
                        boolean collectionChanged = order.getHasCollectionTimeChanged() || order.getHasCollectionStateChanged();
                        // The list is replaced by the single order view. The next three branches
                        // do the same before their own work.
                        manufacturerOrderActivity.adapter.setItems(r_2.j(new BaseOrderView[]{manufacturerOrderActivity.getOrderView()}));
                        if (!collectionChanged) {
                            OrderBinding binding = manufacturerOrderActivity.binding;
                            if (binding != null) {
                                // Scrolls back to the first row and sets 16 dp horizontal padding
                                // with no vertical padding. Each binding read is checked, and a
                                // missing binding ends in a throw.
                                binding.rvOrder.smoothScrollToPosition(0);
                                OrderBinding paddingBinding = manufacturerOrderActivity.binding;
                                if (paddingBinding != null) {
                                    paddingBinding.rvOrder.setPadding(NetworkUtils.dpToPx(16), 0, NetworkUtils.dpToPx(16), 0);
                                } else {
                                    NullChecks.lateinitError("binding");
                                    throw null;
                                }
                            } else {
                                NullChecks.lateinitError("binding");
                                throw null;
                            }
                        }
                        // The result is set only on the transition into this state. It carries the
                        // order id and OrderState.REDEEMED with result code 130, and Android hands
                        // it to the calling activity when this one finishes.
                        if (stateChanged) {
                            Intent redeemedIntent = new Intent();
                            String redeemedId = manufacturerOrderActivity.orderId;
                            if (redeemedId != null) {
                                redeemedIntent.putExtra("orderId", redeemedId);
                                redeemedIntent.putExtra("orderState", OrderState.REDEEMED);
                                manufacturerOrderActivity.setResult(130, redeemedIntent);
                                break;
                            } else {
                                // orderId must be set before any emission. If it is still null,
                                // the branch throws instead of setting a result.
                                NullChecks.lateinitError("orderId");
                                throw null;
                            }
                        }
                        break;
                    case 3:
                        manufacturerOrderActivity.adapter.setItems(r_2.j(new BaseOrderView[]{manufacturerOrderActivity.getOrderView()}));
                        // Here the cancelled result, code 123 with REFUNDED_OR_CANCELLED, is also
                        // set only on a state change. Unlike the branch above, the scroll and
                        // padding reset always run.
                        if (stateChanged) {
                            Intent cancelledIntent = new Intent();
                            String cancelledId = manufacturerOrderActivity.orderId;
                            if (cancelledId != null) {
                                cancelledIntent.putExtra("orderId", cancelledId);
                                cancelledIntent.putExtra("orderState", OrderState.REFUNDED_OR_CANCELLED);
                                manufacturerOrderActivity.setResult(123, cancelledIntent);
                            } else {
                                NullChecks.lateinitError("orderId");
                                throw null;
                            }
                        }
                        OrderBinding scrollBinding = manufacturerOrderActivity.binding;
                        if (scrollBinding != null) {
                            scrollBinding.rvOrder.smoothScrollToPosition(0);
                            OrderBinding cancelPaddingBinding = manufacturerOrderActivity.binding;
                            if (cancelPaddingBinding != null) {
                                cancelPaddingBinding.rvOrder.setPadding(NetworkUtils.dpToPx(16), 0, NetworkUtils.dpToPx(16), 0);
                            } else {
                                NullChecks.lateinitError("binding");
                                throw null;
                            }
                        } else {
                            NullChecks.lateinitError("binding");
                            throw null;
                        }
                        // The collectable flag is cleared in this branch only. The other branches
                        // leave it as it was.
                        manufacturerOrderActivity.collectable = false;
                        break;
                    case 4:
                        manufacturerOrderActivity.adapter.setItems(r_2.j(new BaseOrderView[]{manufacturerOrderActivity.getOrderView()}));
                        // Builds a confirmation popup with a plain intro, a bold store-and-pickup
                        // part and a plain question, with one listener-backed action per button.
                        ConfirmPopupBuilder confirmPopupBuilder = new ConfirmPopupBuilder(manufacturerOrderActivity);
                        confirmPopupBuilder.setTitle(R.string.order_status_unredeemed_popup_title);
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                        spannableStringBuilder.append(manufacturerOrderActivity.getString(R.string.order_status_unredeemed_popup_content) + " \n\n");
                        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                        int length = spannableStringBuilder.length();
                        StringBuilder sb = new StringBuilder();
                        // For example, with a 30-character intro the span starts at offset 30. A
                        // store named "Bakery" adds the 8 characters "Bakery\n ", so the bold
                        // range ends at 38 plus the length of the formatted pickup start.
                        sb.append(order.getStoreName()).append("\n ");
                        PickupInterval pickupInterval = order.getPickupInterval();
                        // A missing pickup interval passes null to formatInterval, and what that
                        // produces is left to PickupUtils.
                        String intervalStart = pickupInterval != null ? pickupInterval.getIntervalStart() : null;
                        spannableStringBuilder.append(sb.append(PickupUtils.formatInterval(manufacturerOrderActivity, intervalStart)).toString());
                        // The start offset was taken before the store name was appended, so only
                        // the store name and pickup start become bold. The span is exclusive, so
                        // the question appended afterwards does not join it.
                        spannableStringBuilder.setSpan(styleSpan, length, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableStringBuilder.append("\n\n" + manufacturerOrderActivity.getString(R.string.order_status_unredeemed_popup_question));
                        confirmPopupBuilder.message = new SpannedString(spannableStringBuilder);
                        confirmPopupBuilder.setPositiveText(R.string.order_status_unredeemed_popup_collected_positive);
                        // Both buttons get listener objects that hold the activity. Focusable is
                        // set to false on the builder before show.
                        confirmPopupBuilder.setPositiveAction(new ManufacturerCollectClickListener(manufacturerOrderActivity));
                        confirmPopupBuilder.setNegativeText(R.string.order_status_unredeemed_popup_collected_negative);
                        confirmPopupBuilder.negativeAction = new ManufacturerCancelClickListener(manufacturerOrderActivity);
                        confirmPopupBuilder.focusable = false;
                        confirmPopupBuilder.show();
                        // This branch has no stateChanged guard, so every emission of an
                        // unredeemed order shows the popup again and logs the screen event again.
                        AnalyticsTracker.instance.track(AnalyticsEvent.SCREEN_UNREDEEMED_PROMPT, null);
                        break;
                    case 5:
                        manufacturerOrderActivity.adapter.setItems(r_2.j(new BaseOrderView[]{manufacturerOrderActivity.getOrderView()}));
                        // The not-collected result, code 131 with OrderState.NOT_COLLECTED, is set
                        // on every emission in this state, not only when the state changes.
                        Intent missedIntent = new Intent();
                        String missedId = manufacturerOrderActivity.orderId;
                        if (missedId != null) {
                            missedIntent.putExtra("orderId", missedId);
                            missedIntent.putExtra("orderState", OrderState.NOT_COLLECTED);
                            manufacturerOrderActivity.setResult(131, missedIntent);
                            break;
                        } else {
                            NullChecks.lateinitError("orderId");
                            throw null;
                        }
                    case 6:
                        // Branches 6 and 7 only call this getter. The list rows and the activity
                        // result stay as they were, while the adapter's order and the saved state
                        // name were already updated above.
                        manufacturerOrderActivity.getLazyCleanup();
                        break;
                    case 7:
                        manufacturerOrderActivity.getLazyCleanup();
                        break;
                    // Any state that the table does not map to 1 through 7 hides the bottom sheet,
                    // the same as branch 1.
                    default:
                        manufacturerOrderActivity.hideBottomSheet();
                        break;
                }
                // This runs after every branch except those that threw, using the upper-cased name
                // saved before the switch.
                manufacturerOrderActivity.applyState(manufacturerOrderActivity.stateName);
                OrderBinding listBinding = manufacturerOrderActivity.binding;
                if (listBinding != null) {
                    RecyclerView orderList = listBinding.rvOrder;
                    // A new vertical LinearLayoutManager replaces the list's manager on every
                    // emission, and the same adapter is attached again, so the rows are bound
                    // afresh each time.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(orderList.getContext());
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    orderList.setLayoutManager(linearLayoutManager);
                    orderList.setAdapter(manufacturerOrderActivity.adapter);
                    return;
                }
                NullChecks.lateinitError("binding");
                throw null;
            case 3:
                OrderActivity orderActivity = (OrderActivity) this.target;
                Order activeOrder = (Order) obj;
                NullChecks.checkNotNullParameter("this$0", orderActivity);
                // The same precondition as the manufacturer screen applies: a null order or null
                // state ends in a toast and finishAfterTransition, before any field is touched.
                orderActivity.getLoadingView().hide();
                if ((activeOrder != null ? activeOrder.getState() : null) == null) {
                    Toast.makeText(orderActivity, R.string.generic_err_undefined_error, Toast.LENGTH_LONG).show();
                    orderActivity.finishAfterTransition();
                    return;
                }
                StoreLocation pickupLocation = activeOrder.getPickupLocation();
                // The nearby-stores request is sent only when the order has both a pickup location
                // and its coordinates. Without either, the request is skipped and the screen still
                // renders.
                if (pickupLocation != null) {
                    LatLngInfo latLngInfo = pickupLocation.getLatLngInfo();
                    if (latLngInfo != null) {
                        // The search window runs from the current minute up to getTodayAt(24, 0).
                        Calendar instance = Calendar.getInstance();
                        // For example, at 14:37 the request asks for pickups from today 14:37 up
                        // to the end value returned for 24:00.
                        Date todayAt = orderActivity.getTodayAt(instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE));
                        Date endOfDay = orderActivity.getTodayAt(24, 0);
                        OrderViewModel orderViewModel = orderActivity.getOrderViewModel();
                        // The builder starts from empty defaults, so only the setters chained
                        // below define the request. They set the user id, the pickup coordinates
                        // as centre, a radius of 3.0, stock-only items, the time window, and page
                        // 1 of 20.
                        ListItemRequest.Builder builder = new ListItemRequest.Builder(null, null, 0.0d, 0, 0, false, false, false, false, null, null, null, null);
                        String userId = UserDataManager.instance.getUser().getUserId();
                        // A null user id fails this check before the request is built.
                        NullChecks.checkNotNull(userId);
                        ListItemRequest request = builder.setUserId(userId).setLocation(latLngInfo).setRadius(3.0d).setWithStockOnly(true).setPickupEarliest(todayAt).setPickupLatest(endOfDay).setPage(1).setPageSize(20).build();
                        NullChecks.checkNotNullParameter("listItemRequest", request);
                        // The coroutine is launched in the view model's scope, so its lifetime
                        // follows the view model rather than this observer.
                        CoroutineBuilders.launch(ViewBinder.viewModelScope(orderViewModel), null, new StoresMatchesUpsellCoroutine(orderViewModel, request, null), 3);
                    }
                }
                // The order adapter, held in viewTracker, receives the new order before the header
                // and the rows are set.
                orderActivity.viewTracker.order = activeOrder;
                OrderState orderCurrentState = activeOrder.getState();
                NullChecks.checkNotNull(orderCurrentState);
                String orderStateName = orderCurrentState.name();
                // The device's default locale is used for upper-casing here, unlike the
                // Locale.ROOT used on the manufacturer screen. The result goes to the state field
                // that trackScreen receives further down.
                Locale locale = Locale.getDefault();
                NullChecks.checkNotNullExpressionValue("getDefault()", locale);
                String upperCaseName = orderStateName.toUpperCase(locale);
                NullChecks.checkNotNullExpressionValue("this as java.lang.String).toUpperCase(locale)", upperCaseName);
                orderActivity.state = upperCaseName;
                // The bottom-sheet header is filled before the switch, so every branch shows the
                // current store, item name and quantity. intValue() unboxes, so the order's
                // quantity must not be null.
                NetworkUtils.bindOrderHeader(orderActivity, (TextView) orderActivity.findCachedView(R.id.storeNameBottomSheet), activeOrder.getStoreNameAndBranch(), (TextView) orderActivity.findCachedView(R.id.tvBottomsheetItemName), activeOrder.getItemName(), activeOrder.getQuantity().intValue());
                // This follows the same rule as the manufacturer screen. It is false while
                // orderState is still null and true only when the new state differs from the
                // stored one.
                boolean orderStateChanged = orderActivity.orderState != null && activeOrder.getState() != orderActivity.orderState;
                orderActivity.orderState = activeOrder.getState();
                OrderState orderNewState = activeOrder.getState();
                switch (orderNewState == null ? -1 : OrderActivity.OrderStateMapping.$EnumSwitchMapping$0[orderNewState.ordinal()]) {
                    case 1:
                        // The active state shows three rows: order info, help, and the lazily
                        // created what's-next view. The status banner may be inserted among them
                        // further down.
                        orderActivity.viewTracker.setItems(r_2.j(new BaseOrderView[]{orderActivity.getOrderInfoView(), orderActivity.getHelpFragment(), (WhatsNextView) orderActivity.whatsNextView.getValue()}));
                        ((TextView) orderActivity.findCachedView(R.id.tvBottomSheetQuantityLabel)).setText(String.format(orderActivity.getString(R.string.order_status_quantity), Arrays.copyOf(new Object[]{activeOrder.getQuantity()}, 1)));
                        // The animation starts one sheet height below the sheet's resting place
                        // and ends there, so the sheet slides up into view. setFillAfter keeps it
                        // at its final position. If the sheet has not been laid out yet, its
                        // height is 0 and no slide is visible.
                        float height = (float) ((CoordinatorLayout) orderActivity.findCachedView(R.id.orderBottomSheet)).getHeight();
                        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, height, 0.0f);
                        translateAnimation.setDuration(500);
                        translateAnimation.setFillAfter(true);
                        translateAnimation.setInterpolator(new DecelerateInterpolator());
                        translateAnimation.setAnimationListener(new AnimationListenerAdapter(new OrderSheetShowHandler(orderActivity), new SlideInEndAction(orderActivity), 4));
                        // Both Handlers use the calling thread's looper. The animation is passed
                        // to a runnable that runs after 500 ms, and a second runnable runs after
                        // 1000 ms.
                        new Handler().postDelayed(new SwitchRunnable(orderActivity, 1, translateAnimation), 500);
                        new Handler().postDelayed(new DelayedRunnable(4, orderActivity), 1000);
                        long redeemMillis;
                        long pickupStart;
                        long now;
                        // Both remaining times use the same clock: the value from
                        // PickupUtils.now() when server time is enabled, and the device clock
                        // otherwise. For example, a redeem start of 12:00 at 11:30 gives 1,800,000
                        // ms.
                        if (NetworkUtils.isServerTimeEnabled(orderActivity)) {
                            redeemMillis = PickupUtils.toEpochMillis(activeOrder.getRedeemInterval().getIntervalStart()) - PickupUtils.now();
                            pickupStart = PickupUtils.toEpochMillis(activeOrder.getPickupInterval().getIntervalStart());
                            now = PickupUtils.now();
                        } else {
                            redeemMillis = PickupUtils.toEpochMillis(activeOrder.getRedeemInterval().getIntervalStart()) - System.currentTimeMillis();
                            pickupStart = PickupUtils.toEpochMillis(activeOrder.getPickupInterval().getIntervalStart());
                            now = System.currentTimeMillis();
                        }
                        // The milliseconds until the pickup window opens. The value is negative
                        // once the window has started.
                        long pickupMillis = pickupStart - now;
                        // For example, with pickup at 10:00 and now at 10:05, pickupMillis is
                        // -300,000, so pending is true. With pickup at 10:30 and now at 10:05, it
                        // is 1,500,000, so the countdown path runs.
                        orderActivity.pending = pickupMillis <= 0;
                        BottomSheetBehavior<View> bottomSheetBehavior = orderActivity.bottomsheetBehavior;
                        if (bottomSheetBehavior != null) {
                            // The collapsed sheet shows 92 dp. The rest of this block needs
                            // bottomsheetBehavior to be set, and without it the branch throws.
                            bottomSheetBehavior.setPeekHeight(NetworkUtils.dpToPx(92));
                            UserDataManager userDataManager = UserDataManager.instance;
                            String tooltipUserId = userDataManager.getUser().getUserId();
                            // usersettings must be initialised before this branch runs, or it
                            // throws.
                            SharedPreferences seenSettings = o_2.usersettings;
                            if (seenSettings == null) {
                                NullChecks.lateinitError("usersettings");
                                throw null;
                            }
                            // When the check on the user id and the "_orderViewTooltipSeen" suffix
                            // returns false, the tooltip is shown and the flag is written.
                            if (!l_2.e(tooltipUserId, "_orderViewTooltipSeen", seenSettings, false)) {
                                LinearLayout linearLayout = (LinearLayout) orderActivity.findCachedView(R.id.tooltip);
                                linearLayout.setAlpha(0.0f);
                                linearLayout.setVisibility(View.VISIBLE);
                                // The tooltip starts invisible, then fades to full opacity while
                                // moving 16 dp down over 250 ms, after a 1500 ms start delay. An
                                // end action holding the activity is attached through the
                                // listener.
                                ViewPropertyAnimator tooltipAnimator = linearLayout.animate().alpha(1.0f).yBy(NetworkUtils.dpToPx(16)).setDuration(250);
                                AnimatorEndListener animatorEndListener = new AnimatorEndListener(null, 15);
                                animatorEndListener.endAction = new j_2(5, orderActivity);
                                tooltipAnimator.setListener(animatorEndListener).setStartDelay(1500);
                                String seenUserId = userDataManager.getUser().getUserId();
                                SharedPreferences userSettings = o_2.usersettings;
                                if (userSettings == null) {
                                    NullChecks.lateinitError("usersettings");
                                    throw null;
                                }
                                // The key is the user id followed by "_orderViewTooltipSeen". It
                                // is written with apply() as soon as the animation is scheduled,
                                // before the tooltip actually appears.
                                userSettings.edit().putBoolean(seenUserId + "_orderViewTooltipSeen", true).apply();
                            }
                            // 75 minutes is 4,500,000 ms. A pickup 90 minutes away gets the banner
                            // check, while one 60 minutes away or already started does not.
                            if (pickupMillis > TimeUnit.MINUTES.toMillis(75)) {
                                SharedPreferences appSettings = o_2.appsettings;
                                if (appSettings == null) {
                                    NullChecks.lateinitError("appsettings");
                                    throw null;
                                }
                                // The flag is read from appsettings and counts as false when it
                                // was never stored.
                                if (appSettings.getBoolean("_googlePlayAvailable", false)) {
                                    OrderAdapter orderAdapter = orderActivity.viewTracker;
                                    GooglePlayBannerItem bannerItem = orderActivity.notificationsView.getValue();
                                    NullChecks.checkNotNullParameter("view", bannerItem);
                                    // The banner goes in at index 2, between the help row and the
                                    // what's-next row. notifyItemInserted(2) updates only that
                                    // position instead of rebinding the whole list.
                                    orderAdapter.items.add(2, bannerItem);
                                    orderAdapter.notifyItemInserted(2);
                                }
                            }
                            boolean collectable;
                            // Once pickup has started, notification status is turned off, help
                            // stays visible, cancel is disabled and the tap-to-collect button is
                            // enabled with its collect text. No countdown is started on this path.
                            if (orderActivity.pending) {
                                orderActivity.showNotificationStatus = false;
                                ((TextView) orderActivity.getHelpFragment().findView(R.id.btnNeedHelp)).setVisibility(View.VISIBLE);
                                orderActivity.getHelpFragment().setCancelEnabled(false);
                                ((Button) orderActivity.findCachedView(R.id.tapToCollectBtn)).setEnabled(true);
                                Button button = (Button) orderActivity.findCachedView(R.id.tapToCollectBtn);
                                NullChecks.checkNotNullExpressionValue("tapToCollectBtn", button);
                                o_2.setSafeOnClickListener(button, new TapToCollectClickListener(orderActivity));
                                ((Button) orderActivity.findCachedView(R.id.tapToCollectBtn)).setText(orderActivity.getString(R.string.order_bottom_sheet_collection_tap_to_collect));
                                collectable = true;
                            } else {
                                // Before pickup starts, cancel follows the order's canCancel(),
                                // and the help button is shown only when cancelling is not
                                // allowed.
                                orderActivity.getHelpFragment().setCancelEnabled(activeOrder.canCancel());
                                HelpFragment helpFragment = orderActivity.getHelpFragment();
                                boolean cannotCancel = !activeOrder.canCancel();
                                ((TextView) helpFragment.findView(R.id.btnNeedHelp)).setVisibility(cannotCancel ? View.VISIBLE : View.GONE);
                                // Any running timers are cancelled before new ones are made, so
                                // repeated emissions for an active order never leave an older
                                // countdown ticking beside the new one.
                                CountDownTimer countDownTimer = orderActivity.countdownTimer;
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                }
                                CountDownTimer redeemTimer = orderActivity.secondCountdownTimer;
                                if (redeemTimer != null) {
                                    redeemTimer.cancel();
                                }
                                orderActivity.countdownTimer = null;
                                orderActivity.secondCountdownTimer = null;
                                // CountDownTimer.start() returns the timer itself, so both fields
                                // hold the running timers. One counts down to the pickup start and
                                // the other to the redeem start.
                                orderActivity.countdownTimer = new BottomSheetCountdownTimer(pickupMillis, orderActivity).start();
                                orderActivity.secondCountdownTimer = new RedeemCountdownTimer(redeemMillis, orderActivity).start();
                                collectable = false;
                            }
                            ((OrderRedeemer) orderActivity.findCachedView(R.id.orderRedeemer)).setRedeemListener(new RedeemClickListener(orderActivity));
                            // Swiping is active only on the pending path, where collectable is
                            // true. The value is later passed to trackScreen.
                            orderActivity.swipeActive = collectable;
                            break;
                        } else {
                            NullChecks.lateinitError("bottomsheetBehavior");
                            throw null;
                        }
                    case 2:
                        // The notifier is created lazily and asked to notify only when the state
                        // changed, as on the manufacturer screen.
                        if (orderStateChanged) {
                            if (OrderNotifier.instance == null) {
                                OrderNotifier.instance = new OrderNotifier(orderActivity);
                            }
                            OrderNotifier notifier = OrderNotifier.instance;
                            NullChecks.checkNotNull(notifier);
                            notifier.notifyOrder(activeOrder);
                        }
                        boolean collectionChanged = activeOrder.getHasCollectionTimeChanged() || activeOrder.getHasCollectionStateChanged();
                        ArrayList items = r_2.j(new BaseOrderView[]{orderActivity.getOrderInfoView(), orderActivity.getHelpFragment()});
                        // A rating row is added as the third row only when the order can be rated.
                        if (activeOrder.getCanBeRated()) {
                            items.add(orderActivity.ratingItem.getValue());
                        }
                        orderActivity.viewTracker.setItems(items);
                        // If the collection time or collection state changed, the bottom sheet is
                        // hidden. Otherwise the list scrolls to the top and the redeemer fades out
                        // over 250 ms with an end action holding the activity.
                        if (collectionChanged) {
                            orderActivity.hideBottomSheet();
                        } else {
                            ((RecyclerView) orderActivity.findCachedView(R.id.rvOrder)).smoothScrollToPosition(0);
                            ViewPropertyAnimator fadeAnimator = ((OrderRedeemer) orderActivity.findCachedView(R.id.orderRedeemer)).animate().alpha(0.0f).setDuration(250);
                            AnimatorEndListener fadeEndListener = new AnimatorEndListener(null, 15);
                            fadeEndListener.endAction = new a0_2(4, orderActivity);
                            fadeAnimator.setListener(fadeEndListener).start();
                            ((RecyclerView) orderActivity.findCachedView(R.id.rvOrder)).setPadding(NetworkUtils.dpToPx(16), 0, NetworkUtils.dpToPx(16), 0);
                        }
                        // Result code 130 with OrderState.REDEEMED is set only when the state
                        // changed during this screen's life.
                        if (orderStateChanged) {
                            Intent redeemedIntent = new Intent();
                            String redeemedId = orderActivity.orderId;
                            if (redeemedId != null) {
                                redeemedIntent.putExtra("orderId", redeemedId);
                                redeemedIntent.putExtra("orderState", OrderState.REDEEMED);
                                orderActivity.setResult(130, redeemedIntent);
                            } else {
                                NullChecks.lateinitError("orderId");
                                throw null;
                            }
                        }
                        // Swiping is turned off in every state except the pending active one.
                        orderActivity.swipeActive = false;
                        break;
                    case 3:
                        // The cancelled state shows only the order info and help rows.
                        orderActivity.viewTracker.setItems(r_2.j(new BaseOrderView[]{orderActivity.getOrderInfoView(), orderActivity.getHelpFragment()}));
                        // When the screen opens on an already cancelled order, the sheet just
                        // disappears. On a change into this state it slides out instead.
                        if (!orderStateChanged) {
                            ((CoordinatorLayout) orderActivity.findCachedView(R.id.orderBottomSheet)).setVisibility(View.GONE);
                        } else {
                            // The slide covers 1.2 times the sheet height, so the sheet ends fully
                            // off its area. For example, a 500 px sheet moves 600 px down.
                            float slideHeight = (float) (((CoordinatorLayout) orderActivity.findCachedView(R.id.orderBottomSheet)).getHeight() * 1.2d);
                            TranslateAnimation slideAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, slideHeight);
                            slideAnimation.setDuration(500);
                            slideAnimation.setFillAfter(true);
                            ((CoordinatorLayout) orderActivity.findCachedView(R.id.orderBottomSheet)).post(new BackgroundTask(orderActivity, 2, slideAnimation));
                            // This runnable runs after 500 ms, the same as the slide's duration.
                            // The cancelled result with code 123 is set only on this state-change
                            // path.
                            new Handler().postDelayed(new DispatchRunnable(7, orderActivity), 500);
                            Intent cancelledIntent = new Intent();
                            String cancelledId = orderActivity.orderId;
                            if (cancelledId != null) {
                                cancelledIntent.putExtra("orderId", cancelledId);
                                cancelledIntent.putExtra("orderState", OrderState.REFUNDED_OR_CANCELLED);
                                orderActivity.setResult(123, cancelledIntent);
                            } else {
                                NullChecks.lateinitError("orderId");
                                throw null;
                            }
                        }
                        ((RecyclerView) orderActivity.findCachedView(R.id.rvOrder)).smoothScrollToPosition(0);
                        ((RecyclerView) orderActivity.findCachedView(R.id.rvOrder)).setPadding(NetworkUtils.dpToPx(16), 0, NetworkUtils.dpToPx(16), 0);
                        // Scroll to the top and padding reset run for both the unchanged and the
                        // changed case.
                        break;
                    case 4:
                        // Same popup as the manufacturer screen, but the bottom sheet is hidden
                        // first and the buttons use this screen's collect and cancel listeners.
                        orderActivity.viewTracker.setItems(r_2.j(new BaseOrderView[]{orderActivity.getOrderInfoView(), orderActivity.getHelpFragment()}));
                        ((CoordinatorLayout) orderActivity.findCachedView(R.id.orderBottomSheet)).setVisibility(View.GONE);
                        ConfirmPopupBuilder confirmPopupBuilder = new ConfirmPopupBuilder(orderActivity);
                        confirmPopupBuilder.setTitle(R.string.order_status_unredeemed_popup_title);
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                        spannableStringBuilder.append(orderActivity.getString(R.string.order_status_unredeemed_popup_content) + " \n\n");
                        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                        // For example, if the intro string plus " \n\n" is 23 characters, the bold
                        // span begins at offset 23 and ends after the formatted pickup start.
                        int length = spannableStringBuilder.length();
                        StringBuilder sb = new StringBuilder();
                        sb.append(activeOrder.getStoreName()).append("\n ");
                        PickupInterval pickupInterval = activeOrder.getPickupInterval();
                        String intervalStart = pickupInterval != null ? pickupInterval.getIntervalStart() : null;
                        spannableStringBuilder.append(sb.append(PickupUtils.formatInterval(orderActivity, intervalStart)).toString());
                        spannableStringBuilder.setSpan(styleSpan, length, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableStringBuilder.append("\n\n" + orderActivity.getString(R.string.order_status_unredeemed_popup_question));
                        confirmPopupBuilder.message = new SpannedString(spannableStringBuilder);
                        confirmPopupBuilder.setPositiveText(R.string.order_status_unredeemed_popup_collected_positive);
                        confirmPopupBuilder.setPositiveAction(new OrderCollectClickListener(orderActivity));
                        confirmPopupBuilder.setNegativeText(R.string.order_status_unredeemed_popup_collected_negative);
                        confirmPopupBuilder.negativeAction = new OrderCancelClickListener(orderActivity);
                        confirmPopupBuilder.focusable = false;
                        confirmPopupBuilder.show();
                        // There is no stateChanged guard here either, so each emission in this
                        // state shows the popup and logs the event again.
                        AnalyticsTracker.instance.track(AnalyticsEvent.SCREEN_UNREDEEMED_PROMPT, null);
                        break;
                    case 5:
                        // Not collected: the sheet is hidden and code 131 is set on every emission
                        // in this state.
                        orderActivity.viewTracker.setItems(r_2.j(new BaseOrderView[]{orderActivity.getOrderInfoView(), orderActivity.getHelpFragment()}));
                        ((CoordinatorLayout) orderActivity.findCachedView(R.id.orderBottomSheet)).setVisibility(View.GONE);
                        Intent missedIntent = new Intent();
                        String missedId = orderActivity.orderId;
                        if (missedId != null) {
                            missedIntent.putExtra("orderId", missedId);
                            missedIntent.putExtra("orderState", OrderState.NOT_COLLECTED);
                            orderActivity.setResult(131, missedIntent);
                            break;
                        } else {
                            NullChecks.lateinitError("orderId");
                            throw null;
                        }
                }
                // The screen event is sent only when stateReported is set, using the state string
                // and swipe flag that this emission computed.
                if (orderActivity.stateReported) {
                    orderActivity.trackScreen(orderActivity.state, orderActivity.swipeActive);
                }
                // As on the manufacturer screen, a new vertical layout manager and the same
                // adapter are attached on every emission.
                RecyclerView rvOrder = (RecyclerView) orderActivity.findCachedView(R.id.rvOrder);
                LinearLayoutManager orderLayoutManager = new LinearLayoutManager(rvOrder.getContext());
                orderLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                rvOrder.setLayoutManager(orderLayoutManager);
                rvOrder.setAdapter(orderActivity.viewTracker);
                return;
            case 4:
                PurchaseSuccessActivity purchaseSuccessActivity = (PurchaseSuccessActivity) this.target;
                Boolean loading = (Boolean) obj;
                NullChecks.checkNotNullParameter("this$0", purchaseSuccessActivity);
                // The emitted Boolean is checked for null before it is unboxed.
                NullChecks.checkNotNullExpressionValue("it", loading);
                // True shows the overlay inside the binding's container, and false hides it. The
                // binding is required only for the show case.
                if (loading.booleanValue()) {
                    LoadingOverlay overlay = purchaseSuccessActivity.getLoadingOverlay();
                    PurchaseSuccessBinding purchaseSuccessBinding = purchaseSuccessActivity.binding;
                    if (purchaseSuccessBinding != null) {
                        overlay.show(purchaseSuccessBinding.container);
                        return;
                    } else {
                        NullChecks.lateinitError("binding");
                        throw null;
                    }
                } else {
                    purchaseSuccessActivity.getLoadingOverlay().hide();
                    return;
                }
            default:
                PaymentDetailActivity paymentDetailActivity = (PaymentDetailActivity) this.target;
                ArrayList arrayList = (ArrayList) obj;
                NullChecks.checkNotNullParameter("this$0", paymentDetailActivity);
                PaymentDetailBinding paymentDetailBinding = paymentDetailActivity.binding;
                if (paymentDetailBinding != null) {
                    View scrollView = paymentDetailBinding.scrollView;
                    NullChecks.checkNotNullExpressionValue("binding.scrollView", scrollView);
                    // The content is made visible and the loading animation hidden before the
                    // lists are filled.
                    scrollView.setVisibility(View.VISIBLE);
                    PaymentDetailBinding loadingBinding = paymentDetailActivity.binding;
                    if (loadingBinding != null) {
                        TGTGLoadingView loadingView = loadingBinding.loadingAnimation;
                        NullChecks.checkNotNullExpressionValue("binding.loadingAnimation", loadingView);
                        loadingView.setVisibility(View.GONE);
                        // Both adapters are cleared before refilling, so a repeated emission
                        // replaces the rows instead of adding duplicates. A null adapter is
                        // skipped.
                        ListAdapter<PaymentMethodItem> savedList = paymentDetailActivity.savedAdapter;
                        if (savedList != null) {
                            savedList.clear();
                        }
                        ListAdapter<PaymentMethodItem> expiredList = paymentDetailActivity.expiredAdapter;
                        if (expiredList != null) {
                            expiredList.clear();
                        }
                        // A null list leaves both adapters empty and skips this sorting pass.
                        if (arrayList != null) {
                            Iterator methodsIterator = arrayList.iterator();
                            while (methodsIterator.hasNext()) {
                                PaymentMethods paymentMethods = (PaymentMethods) methodsIterator.next();
                                NullChecks.checkNotNull(paymentMethods);
                                // Only the two saved-method provider types are sorted into the
                                // adapters here. Other entries are looked at again further down
                                // for icons and vouchers.
                                if (NullChecks.areEqual(paymentMethods.getProviderType(), "adyenSavedPaymentMethod") || NullChecks.areEqual(paymentMethods.getProviderType(), "braintreeSavedPaymentMethod")) {
                                    // A card whose status is EXPIRED goes to the expired list. Any
                                    // other status, including null, goes to the saved list.
                                    if (paymentMethods.getCardStatus() == CardStatus.EXPIRED) {
                                        ListAdapter<PaymentMethodItem> expiredTarget = paymentDetailActivity.expiredAdapter;
                                        if (expiredTarget != null) {
                                            PaymentMethodItem expiredItem = new PaymentMethodItem(paymentMethods);
                                            AdapterItemList expiredItems = expiredTarget.itemList;
                                            AdapterItem[] expiredArray = {expiredItem};
                                            // Each item is added as a one-element list. A null
                                            // target adapter drops the item.
                                            expiredItems.addItems(Arrays.asList(expiredArray));
                                        }
                                    } else {
                                        ListAdapter<PaymentMethodItem> savedTarget = paymentDetailActivity.savedAdapter;
                                        if (savedTarget != null) {
                                            PaymentMethodItem savedItem = new PaymentMethodItem(paymentMethods);
                                            AdapterItemList savedItems = savedTarget.itemList;
                                            AdapterItem[] savedArray = {savedItem};
                                            savedItems.addItems(Arrays.asList(savedArray));
                                        }
                                    }
                                }
                            }
                        }
                        PaymentDetailBinding expiredBinding = paymentDetailActivity.binding;
                        if (expiredBinding != null) {
                            View expiredLayout = expiredBinding.expiredLayout;
                            NullChecks.checkNotNullExpressionValue("binding.expiredLayout", expiredLayout);
                            AdapterState expiredState = paymentDetailActivity.expiredAdapter;
                            // The expired section shows only when the expired adapter exists and
                            // holds at least one item. For example, an itemCount of 0 gives 0, and
                            // so View.GONE.
                            expiredLayout.setVisibility(((expiredState == null || expiredState.itemCount < 1) ? 0 : 1) != 0 ? View.VISIBLE : View.GONE);
                            // The accepted types are rebuilt only for a non-empty list. A null or
                            // empty list leaves the previous icons and the other-methods section
                            // as they were.
                            if (arrayList != null && (!arrayList.isEmpty())) {
                                PaymentDetailBinding typesBinding = paymentDetailActivity.binding;
                                if (typesBinding != null) {
                                    // Old icons are removed first, so repeated emissions do not
                                    // stack duplicate icons.
                                    typesBinding.llAcceptedPaymentTypes.removeAllViews();
                                    Iterator typesIterator = arrayList.iterator();
                                    while (typesIterator.hasNext()) {
                                        PaymentMethods paymentMethods = (PaymentMethods) typesIterator.next();
                                        NullChecks.checkNotNull(paymentMethods);
                                        // One icon is added for each entry with the non-saved
                                        // provider type. Such an entry must have a payment type,
                                        // or the check fails.
                                        if (NullChecks.areEqual(paymentMethods.getProviderType(), "adyenPaymentMethod")) {
                                            PaymentType paymentType = paymentMethods.getPaymentType();
                                            NullChecks.checkNotNull(paymentType);
                                            PaymentOptionIconView paymentOptionIconView = new PaymentOptionIconView(paymentDetailActivity, paymentType.getIconResId());
                                            PaymentDetailBinding iconBinding = paymentDetailActivity.binding;
                                            if (iconBinding != null) {
                                                iconBinding.llAcceptedPaymentTypes.addView(paymentOptionIconView);
                                            } else {
                                                NullChecks.lateinitError("binding");
                                                throw null;
                                            }
                                        }
                                    }
                                    PaymentDetailBinding countBinding = paymentDetailActivity.binding;
                                    if (countBinding != null) {
                                        // With more than 3 icons, for example 4, a global-layout
                                        // listener is added with the layout, the activity and the
                                        // full list. With 3 or fewer, none is added.
                                        if (countBinding.llAcceptedPaymentTypes.getChildCount() > 3) {
                                            PaymentDetailBinding layoutBinding = paymentDetailActivity.binding;
                                            if (layoutBinding != null) {
                                                LinearLayout acceptedTypes = layoutBinding.llAcceptedPaymentTypes;
                                                NullChecks.checkNotNullExpressionValue("binding.llAcceptedPaymentTypes", acceptedTypes);
                                                acceptedTypes.getViewTreeObserver().addOnGlobalLayoutListener(new PaymentTypeLayoutListener(acceptedTypes, paymentDetailActivity, arrayList));
                                            } else {
                                                NullChecks.lateinitError("binding");
                                                throw null;
                                            }
                                        }
                                        PaymentDetailBinding otherBinding = paymentDetailActivity.binding;
                                        if (otherBinding != null) {
                                            View otherMethods = otherBinding.clOtherMethods;
                                            NullChecks.checkNotNullExpressionValue("binding.clOtherMethods", otherMethods);
                                            // The other-methods section is made visible whenever
                                            // the list is non-empty.
                                            otherMethods.setVisibility(View.VISIBLE);
                                        } else {
                                            NullChecks.lateinitError("binding");
                                            throw null;
                                        }
                                    } else {
                                        NullChecks.lateinitError("binding");
                                        throw null;
                                    }
                                } else {
                                    NullChecks.lateinitError("binding");
                                    throw null;
                                }
                            }
                            // From here the list is iterated with no null guard.
                            NullChecks.checkNotNullExpressionValue("it", arrayList);
                            // A search that stops at the first VOUCHER entry. An empty list leaves
                            // the flag false, which hides the vouchers list.
                            boolean hasVoucher = false;
                            if (!arrayList.isEmpty()) {
                                Iterator voucherIterator = arrayList.iterator();
                                while (voucherIterator.hasNext()) {
                                    if (((PaymentMethods) voucherIterator.next()).getPaymentType() == PaymentType.VOUCHER) {
                                        hasVoucher = true;
                                        break;
                                    }
                                }
                            }
                            PaymentDetailBinding voucherBinding = paymentDetailActivity.binding;
                            if (voucherBinding != null) {
                                View view = voucherBinding.rvActiveVouchers;
                                NullChecks.checkNotNullExpressionValue("binding.rvActiveVouchers", view);
                                view.setVisibility(hasVoucher ? View.VISIBLE : View.GONE);
                                // Finds the first entry of either saved-method provider type.
                                // savedMethod stays null when the iterator runs out without a
                                // match.
                                Iterator savedIterator = arrayList.iterator();
                                Object savedMethod;
                                while (true) {
                                    if (!savedIterator.hasNext()) {
                                        savedMethod = null;
                                        break;
                                    }
                                    savedMethod = savedIterator.next();
                                    PaymentMethods paymentMethods = (PaymentMethods) savedMethod;
                                    if (NullChecks.areEqual(paymentMethods.getProviderType(), "adyenSavedPaymentMethod") || NullChecks.areEqual(paymentMethods.getProviderType(), "braintreeSavedPaymentMethod")) {
                                        break;
                                    }
                                }
                                // The saved-empty state depends only on the provider type, not on
                                // card status. A list holding only expired saved cards gives false
                                // here, even though the saved adapter is empty.
                                paymentDetailActivity.setSavedEmpty(savedMethod == null);
                                return;
                            }
                            NullChecks.lateinitError("binding");
                            throw null;
                        }
                        NullChecks.lateinitError("binding");
                        throw null;
                    }
                    NullChecks.lateinitError("binding");
                    throw null;
                }
                NullChecks.lateinitError("binding");
                throw null;
        }
    }
}
