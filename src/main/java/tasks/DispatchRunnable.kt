/*
 * Runs one UI action chosen by kind and casts target to the type that action expects. Kind and
 * target must therefore be paired, because a mismatched target throws ClassCastException. Kind 0
 * restarts a context, kind 1 recreates an activity, kinds 3 to 12 each act on one screen, and any
 * value outside 0 to 12 hides a FeedbackBottomSheet. Each branch returns after its action, so only
 * one runs per call. The nested checks leave kind 1 to the block after the inner ones and kind 0
 * to the last line.
 */
package tasks

import android.app.Activity
import android.content.Context
import android.os.Build
import android.widget.TextView
import android.view.inputmethod.InputMethodManager
import app.checkout.EmbeddedCheckoutFragment
import app.checkout.PaymentFragment
import app.checkout.ui.ConfirmPopupBuilder
import app.checkout.ui.FeedbackBottomSheet
import app.coroutines.CoroutineBuilders
import tasks.DispatcherProvider as CoroutineContexts
import app.dispatch.NullSafeBase
import app.manufacturers.about.AboutPage1Fragment
import app.orderview.HelpFragment
import app.postpurchase.ShareTask
import app.util.ViewBinder
import com.adyen.checkout.components.base.BasePaymentComponent
import com.app.tgtg.R
import com.app.tgtg.activities.orderview.OrderActivity
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.addvoucher.AddVoucherActivity
import com.app.tgtg.activities.tabmorestuff.contactus.autorefund.AutoRefundActivity
import com.app.tgtg.activities.tabmorestuff.orderList.OrderListActivity
import compat.app.RecreateHack
import compat.app.RecreateRunnable
import compat.app.UnregisterCallbacks

internal class DispatchRunnable(private val kind: Int, private val target: Any) : Runnable {
    override fun run() {
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    if (kind == 3) {
                        BasePaymentComponent.n(target as BasePaymentComponent<*, *, *, *>)
                        return
                    }
                    if (kind == 4) {
                        val fragment = target as EmbeddedCheckoutFragment
                        // A finishing activity gets no popup. requireActivity also throws if the
                        // fragment is detached, so this must run while the fragment is attached.
                        if (fragment.requireActivity().isFinishing) {
                            return
                        }
                        // The overlay may be null, and the safe call skips it in that case.
                        fragment.loadingOverlay?.hide()
                        fragment.closePaymentDialog(false)
                        val ctx = fragment.requireActivity()
                        val popup = ConfirmPopupBuilder(ctx)
                        popup.setTitle(com.app.tgtg.R.string.missing_provider_popup_title)
                        popup.setMessage(com.app.tgtg.R.string.missing_provider_popup_description)
                        popup.setPositiveText(android.R.string.ok)
                        popup.animated = true
                        // requireView throws if the fragment's view is gone, so the popup can only
                        // be anchored while that view exists.
                        popup.anchorView = fragment.requireView()
                        popup.show2()
                        return
                    }
                    if (kind == 5) {
                        val fragment = target as PaymentFragment
                        // The callback fires only when something is selected. The fragment is
                        // dismissed either way, so an empty selection just closes it.
                        val selected = fragment.viewModel.selectedItem()
                        if (selected != null) {
                            fragment.callback.onItemSelected(selected, fragment.settings.selection())
                        }
                        fragment.dismiss()
                        return
                    }
                    if (kind == 6) {
                        val fragment = target as AboutPage1Fragment
                        // binding!! throws NullPointerException if the binding has been cleared,
                        // so this must run while the fragment's view exists.
                        fragment.binding!!.pager.advance()
                        return
                    }
                    if (kind == 7) {
                        val activity = target as OrderActivity
                        activity.bottomsheetBehavior.setHideable(true)
                        activity.bottomsheetBehavior.setState(5)
                        return
                    }
                    if (kind == 8) {
                        val fragment = target as HelpFragment
                        val button = fragment.findCachedView(R.id.btnNeedHelp) as TextView
                        // The button is made fully transparent before it becomes visible, so it
                        // does not flash at full opacity. It then fades to alpha 1 over 600 ms.
                        button.alpha = 0.0f
                        button.visibility = android.view.View.VISIBLE
                        button.animate().alpha(1.0f).setDuration(600)
                        return
                    }
                    if (kind == 9) {
                        val activity = target as PurchaseSuccessActivity
                        val viewModel = activity.viewModel
                        // Both branches set true, so instagramShared always ends up true after
                        // this block. A value that is already true is left alone.
                        if (viewModel.instagramShared.value == null) {
                            viewModel.instagramShared.value = true
                        } else if (viewModel.instagramShared.value == false) {
                            viewModel.instagramShared.value = true
                        }
                        viewModel.shareCompleted.value = true
                        // Share state is marked before ShareTask starts on the background
                        // dispatcher within the view model's scope.
                        CoroutineBuilders.launch(
                            ViewBinder.scopeOf(viewModel),
                            CoroutineContexts.background,
                            ShareTask(viewModel, null),
                            2
                        )
                        viewModel.trackShare("Instagram")
                        return
                    }
                    if (kind == 10) {
                        val activity = target as AddVoucherActivity
                        activity.binding.codeInput.requestFocus()
                        // The field is focused first because showSoftInput opens the keyboard for
                        // the focused view.
                        val imm = activity.getSystemService("input_method") as InputMethodManager
                        imm.showSoftInput(activity.binding.codeInput, InputMethodManager.SHOW_IMPLICIT)
                        return
                    }
                    if (kind == 11) {
                        val activity = target as AutoRefundActivity
                        // Going through the dispatcher lets any registered back callbacks handle
                        // the press before the default behaviour.
                        activity.onBackPressedDispatcher.onBackPressed()
                        return
                    }
                    if (kind == 12) {
                        val activity = target as OrderListActivity
                        activity.loadData()
                        return
                    }
                    // Fallback for every kind not matched above, including negative values and
                    // values above 12.
                    val sheet = target as FeedbackBottomSheet
                    sheet.hide()
                    return
                }
                (target as NullSafeBase)::class.java
                throw NullPointerException()
            }
            val activity = target as Activity
            // An activity that is already finishing is not recreated.
            if (activity.isFinishing) return
            val apiLevel = Build.VERSION.SDK_INT
            // API 28 and above recreate directly. API 26 and 27 take a separate reflective call
            // inside the workaround, and lower levels use plain recreate inside it.
            val isOreo = apiLevel == 26 || apiLevel == 27
            var restarted = false
            if (apiLevel >= 28) {
                activity.recreate()
                restarted = true
            } else {
                // The workaround is skipped when its handles are missing. That happens on 26 or 27
                // when method is null, and on any level below 28 when both altField and altMethod
                // are null. restarted then stays false, so the plain recreate at the end runs.
                if ((isOreo && RecreateHack.method == null) ||
                    (RecreateHack.altField == null && RecreateHack.altMethod == null)
                ) {
                    // skip hack
                } else {
                    try {
                        val token = RecreateHack.tokenField.get(activity)
                        // If the token or the thread is null, nothing is invoked, restarted stays
                        // false and the fallback recreate runs.
                        if (token != null) {
                            val thread = RecreateHack.instanceField.get(activity)
                            if (thread != null) {
                                val application = activity.application
                                val callbacks = RecreateHack.ActivityCallbacks(activity)
                                // The callbacks are registered and RecreateRunnable is posted
                                // before the restart is triggered. Posts to one handler run in
                                // order, so RecreateRunnable runs before the UnregisterCallbacks
                                // posted later.
                                application.registerActivityLifecycleCallbacks(callbacks)
                                val handler = RecreateHack.handler
                                handler.post(RecreateRunnable(callbacks, token))
                                try {
                                    if (isOreo) {
                                        RecreateHack.method.invoke(
                                            thread,
                                            token, null, null, 0, false, null, null, false, false
                                        )
                                    } else {
                                        activity.recreate()
                                    }
                                    // Set only after the restart call returns, so a throwing call
                                    // leaves it false.
                                    restarted = true
                                } catch (e: Throwable) {
                                    // On failure the callbacks are still unregistered, and the
                                    // error is rethrown to the outer catch. That catch swallows
                                    // it, so restarted stays false and the fallback recreate runs.
                                    RecreateHack.handler.post(UnregisterCallbacks(application, callbacks))
                                    throw e
                                }
                                handler.post(UnregisterCallbacks(application, callbacks))
                            }
                        }
                    } catch (ignored: Throwable) {
                    }
                }
            }
            // Example: on API 25 with a token and thread present, the activity is recreated once
            // inside the workaround and skipped here. With a null token, it is recreated here
            // instead. On API 28 it was already recreated above.
            if (!restarted) {
                activity.recreate()
            }
            return
        }
        // Kind 0: the target must be a Context and is passed to ContextHelper.restart.
        ContextHelper.restart(target as android.content.Context)
    }
}
