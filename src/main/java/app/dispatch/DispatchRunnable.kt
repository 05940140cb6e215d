/*
 * Wraps two objects and an integer kind into a Runnable whose run() casts both objects to the
 * types that kind expects and makes one call with them. The kind and payload are fixed at
 * construction, so a mismatched pairing only shows up as a ClassCastException when run() executes.
 * Kinds 4 and 5 wrap their call in CrashShieldHandler checks. Every kind value not matched,
 * including negatives and values above 6, falls to the branch that passes second, which may be
 * null, to a settings callback.
 */
package app.dispatch

import android.app.Activity
import android.view.Gravity
import android.widget.PopupWindow
import app.util.NetworkUtils
import app.mainscreen.MainScreenView
import app.checkout.PaymentFragment
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataActivity
import com.appboy.Appboy
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapper
import com.facebook.internal.FetchedAppSettings
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.instrument.crashshield.CrashShieldHandler

// Runs one of several queued actions, picked by kind.
class DispatchRunnable(
    val first: Any,
    val kind: Int,
    val second: Any
): Runnable {

    /**
     * Fixes kind 6 and swaps the arguments: buttonText becomes first and queriedEvent second, so
     * run() hands queriedEvent, then buttonText, to the kind-6 call.
     */
    constructor(queriedEvent: String, buttonText: String) : this(buttonText, 6, queriedEvent)

    /**
     * run() keeps no state of its own; each branch re-reads first and second and casts them
     * afresh.
     */
    override fun run() {
        when(kind) {
            0 -> {
                first as PaymentFragment
                ArrayList<Any>(0)
                throw NullPointerException()
            }
            1-> {
                with(first as MainScreenView) {
                    val popup = second as PopupWindow
                    // When the activity is finishing, neither showAtLocation nor
                    // NetworkUtils.onPopupShown runs.
                    if(!(context as Activity).isFinishing) {
                        // Anchored to the activity's android.R.id.content view, centred, with zero
                        // x and y offsets.
                        popup.showAtLocation(
                            (context as Activity).findViewById<android.view.View>(android.R.id.content),
                            Gravity.CENTER,
                            0,
                            0
                        )
                        NetworkUtils.onPopupShown(popup)
                    }
                }
            }
            // Kind 2 needs second to be a String, which goes unchanged to the country field's
            // setCountry.
            2 -> with(first as EditDataActivity) {
                binding.viewItem.edtCountry.setCountry(second as String)
            }
            // Kind 3 expects the Appboy instance first and an Activity second.
            3 -> Appboy.q(first as Appboy, second as Activity)
            4 -> {
                val accessTokenAppId = first as com.facebook.appevents.AccessTokenAppIdPair
                // facebook-core's SessionEventsState, internal to Kotlin callers.
                val appEvents = second
                // The call is skipped when CrashShieldHandler.isObjectCrashing returns true for the event queue, and any Throwable
                // goes to CrashShieldHandler.handleThrowable instead of escaping run().
                if (!CrashShieldHandler.isObjectCrashing(cb.h_2.QUEUE)) {
                    try {
                        cb.h_2.a(accessTokenAppId, appEvents)
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, cb.h_2.QUEUE)
                    }
                }
            }
            5 -> {
                val recorder = first as InAppPurchaseBillingClientWrapper
                val queryPurchaseHistoryRunnable = second as Runnable
                // Same shield pattern as kind 4, but keyed on the wrapper class object rather than
                // the recorder instance.
                if (!CrashShieldHandler.isObjectCrashing(InAppPurchaseBillingClientWrapper::class.java)) {
                    try {
                        // The purchase history's SKU details, then the runnable (the wrapper keeps
                        // the history and its SKU query private; its public query does both).
                        recorder.queryPurchaseHistory("inapp", queryPurchaseHistoryRunnable)
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, InAppPurchaseBillingClientWrapper::class.java)
                    }
                }
            }
            // Kind 6 is the one the two-String constructor builds; an empty FloatArray is always
            // the third argument.
            6 ->
                nb.g_2.a_2.c(
                    second as String,
                    first as String,
                    FloatArray(0)
                )
            else -> (first as FetchedAppSettingsManager.FetchedAppSettingsCallback).onSuccess(second as FetchedAppSettings?)
        }
    }
}
