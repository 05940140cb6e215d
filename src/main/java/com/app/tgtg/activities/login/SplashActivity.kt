/*
 * Decides where the app goes when it starts or is opened from a link, widget or notification, and
 * hands off to the next screen. onCreate records whether the intent carries a destination or a
 * DeepLinkPayload. It then either continues a login that already succeeded through onSuccess,
 * routes at once through handleDeepLink, shows the sign-in sheet whose callback calls
 * handleDeepLink, or falls to checkLoginState. handleDeepLink serves logged-in users: a recent
 * pending payment comes first, then the destination extra, then the payload, and otherwise home.
 * Everyone else goes to checkLoginState, which can finish a link or partner login through
 * UserService and reports back through onSuccess or onError. onResume separately asks the update
 * manager about an update in progress and resumes it.
 */
package com.app.tgtg.activities.login

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.widget.Toast
import app.api.ApiClient
import app.experiments.ExperimentManager

import androidx.activity.o_2
import androidx.core.app.NotificationManagerCompat

import app.user.service.UserService
import app.user.service.authPartnerLogin
import app.helpers.BottomSheetHelper
import c7.EntryData
import c7.FeedbackReason
import c7.UserRole
import cg.UpdateInfo
import cg.UpdateManager
import d8.BagDiscoverDialog
import d8.BagDiscoverDialog.BagDiscoverType
import d8.BagDiscoverDialog.DiscoverDialogMode.SHOW_SPLASH
import app.util.hasValue
import app.util.isConnected
import f4.DeepLinkPayload
import app.gateway.local.AppSettingsManager
import app.gateway.local.LocationManager2
import app.gateway.local.UserDataManager
import com.google.android.gms.tasks.TaskExecutors
import pb.AppThemeStore
import app.login.actions.LoginActionComponent
import app.login.actions.SplashLaunchTask
import w4.OptInContext
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker

import com.app.tgtg.R
import com.app.tgtg.activities.donations.DonationActivity
import com.app.tgtg.activities.helpdesk.ui.ChooseTopicActivity
import com.app.tgtg.activities.howdoesitwork.HowDoesItWorkActivity
import com.app.tgtg.activities.locationpicker.LocationPickerActivity
import com.app.tgtg.activities.login.optin.OptInActivity
import com.app.tgtg.activities.orderview.OrderActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.addvoucher.AddVoucherActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.unlock.UnlockHiddenStoreActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.notificationsettings.NotificationSettingsActivity
import com.app.tgtg.activities.tabmorestuff.co2esaved.Co2eSavedActivity
import com.app.tgtg.activities.tabmorestuff.contactus.ContactUsActivity
import com.app.tgtg.activities.tabmorestuff.moneysaved.MoneySavedActivity
import com.app.tgtg.activities.tabmorestuff.orderList.OrderListActivity
import com.app.tgtg.services.user.AuthPolling

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext

/**
 * Start screen shown while the app initialises, and redirect screen for deep links and
 * notification destinations. Logged-in users are sent on to the requested screen or home,
 * other users to [LoginActivity].
 */
class SplashActivity : LoginActionComponent(), CoroutineScope {

    /**
     * Set once in onCreate from the "destination" extra. In handleDeepLink it is checked before
     * hasDeepLinkPayload, so an intent carrying both extras is routed by the destination string
     * and the payload is ignored.
     */
    private var hasDestinationExtra = false

    /**
     * Set in onCreate after a link's URI may have been turned into a payload extra, so it is also
     * true for plain VIEW links. isFromWidget, checkLoginState and onError read it to fill the
     * LoginActivity extras.
     */
    private var hasDeepLinkPayload = false

    /**
     * Assigned in onCreate and first read in onResume. The activity lifecycle runs onCreate before
     * onResume, so the lateinit field is set by the time the update check uses it.
     */
    private lateinit var updateManager: UpdateManager

    /**
     * Must be assigned in onCreate before checkLoginState runs, because both login branches call
     * through it.
     */
    private lateinit var userService: UserService

    /** The login this screen started through the shared UserService; only it ends with this screen. */
    private var login: Job? = null

    /**
     * A SupervisorJob, so a failing child such as SplashLaunchTask does not cancel the other
     * coroutines launched from this activity.
     */
    private var job: CompletableJob = SupervisorJob()
    /**
     * Every launch from this activity runs on the main dispatcher under the job above, which lets
     * the launched tasks touch views directly.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    /**
     * Shows the discover dialog in SHOW_SPLASH mode with no type, search specs or email. It does
     * not finish the activity itself; callers that want the splash gone call finish after it.
     */
    private fun navigateHome() {
        val dialog = BagDiscoverDialog(
            this,
            null,
            SHOW_SPLASH,
            null,null, false
        )
        dialog.show()
    }

    /**
     * True only when a payload exists and its argument is exactly "widget". If the flag is set but
     * the extra cannot be read as a DeepLinkPayload, payload?.argument is null and the comparison
     * gives false.
     */
    private fun isFromWidget() : Boolean {

        // Checking the flag first skips the parcel read for intents that carry no payload.
        return if(hasDeepLinkPayload) {
            val payload = intent.getParcelableExtra<DeepLinkPayload>("DeepLinkPayload")
            return "widget" == payload?.argument
        } else false

    }

    /**
     * Routes a logged-in user in a fixed order: pending payment, then the destination extra, then
     * the payload, and otherwise home. Users who are not logged in are passed to checkLoginState.
     * SplashLaunchTask is launched before any of this on every call, logged in or not.
     */
    private fun handleDeepLink() {

        // Runs in this activity's scope on the main dispatcher, so its work goes on alongside the
        // routing below rather than before it.
        launch(block = SplashLaunchTask(this, true))

        if (UserDataManager.isLoggedIn()) {
            // A payment started less than 12 minutes ago is resumed first
            val pendingPayment = o_2.pendingPayment()
            // A zero timestamp means no payment is stored. Example: a payment stored 5 minutes ago
            // gives 300,000 ms, which is below the 720,000 ms of 12 minutes, so it is resumed. At
            // 13 minutes (780,000 ms) the check fails and routing moves on to the destination
            // extra.
            if (pendingPayment.timestamp != 0L && System.currentTimeMillis() - pendingPayment.timestamp < TimeUnit.MINUTES.toMillis(12L)) {
                // Only the one fixed return URL reopens the item sheet with its purchase opened
                // automatically. Any other stored return URL resumes the payment in
                // DonationActivity instead.
                if ("adyencheckout://com.example.shop.itemview" == o_2.pendingPayment().returnUrl) {
                    BottomSheetHelper.showItemSheet(
                        this,
                        o_2.pendingPayment().itemId,
                        null,
                        null,
                        autoOpenPurchase = true,
                        showButton = true
                    )
                } else {
                    // The item id and the resume flag are all DonationActivity gets; the splash is
                    // finished so Back does not return to it.
                    val itemId: String = o_2.pendingPayment().itemId
                    val intent1 = Intent(this, DonationActivity::class.java)
                    intent1.putExtra("itemId", itemId)
                    intent1.putExtra("resumePaymentFlow", true)
                    startActivity(intent1)
                    overridePendingTransition(
                        R.anim.slide_in_from_right_to_left,
                        R.anim.slide_out_from_right_to_left
                    )
                    finish()
                }
            } else if (hasDestinationExtra) {

                // Shadows the activity's intent with a local val; the branches below read extras
                // from it.
                val intent = intent

                // A null destination falls to `else` and goes home. "favorites" and "favourites"
                // open the main screen on its favourites tab, with a fade.
                when (intent.getStringExtra("destination")) {
                    "favorites" -> {
                        val dialog = BagDiscoverDialog(this)
                        dialog.setType(BagDiscoverType.FAVORITES)
                        dialog.setFromWidget(false)
                        dialog.show()
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                    }

                    "rating" -> {

                        // Without a "stock_id" extra the rating link opens the order list. When
                        // the key is present but its value is null or not a string, neither screen
                        // opens.
                        if (intent.hasExtra("stock_id")) {
                            val stockId: String? = intent.getStringExtra("stock_id")

                            if (stockId != null) {
                                val intent = Intent(this, OrderActivity::class.java)
                                intent.apply {
                                    putExtra("ORDERID", stockId)
                                    putExtra("from_rating_notification", true)

                                }
                                // NEW_TASK together with CLEAR_TASK clears the existing task, so
                                // the order screen becomes its root and Back leaves the app
                                // instead of returning to older screens.
                                intent.flags =
                                    Intent.FLAG_ACTIVITY_NEW_TASK or
                                            Intent.FLAG_ACTIVITY_CLEAR_TASK
                                // The request code is only passed through; onActivityResult here
                                // acts on 1100 alone, so no result from this screen triggers
                                // anything in this activity.
                                startActivityForResult(intent, 333)
                                finish()
                                overridePendingTransition(
                                    R.anim.slide_in_from_right_to_left,
                                    R.anim.slide_out_from_right_to_left
                                )
                            }
                        } else {

                            // This branch does not finish the splash, so it stays under the order
                            // list in the back stack.
                            val intent = Intent(this, OrderListActivity::class.java)
                            startActivityForResult(intent, 1000)
                            overridePendingTransition(
                                R.anim.slide_in_from_right_to_left,
                                R.anim.slide_out_from_right_to_left
                            )
                        }

                    }
                    "favourites" -> {
                        // Same handling as "favorites", so either spelling leads to the same tab
                        // with the same fade.
                        val dialog = BagDiscoverDialog(this)
                        dialog.setType(BagDiscoverType.FAVORITES)
                        dialog.setFromWidget(false)
                        dialog.show()
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)

                    }

                    "home" -> {
                        navigateHome()

                    }
                    else -> {
                        navigateHome()

                    }
                }
            } else if (hasDeepLinkPayload) {

                // Unlike the destination branch, every outcome of the payload branch ends in
                // finish() below, including the cases that already finished.
                val intent = intent

                val payload = intent.getParcelableExtra<DeepLinkPayload>("DeepLinkPayload")

                // A missing payload or a null type skips both the analytics event and the type
                // routing and goes home.
                if (payload != null && payload.type != null) {


                    // Maps the payload type to the name sent with DEEPLINK_OPENED; this mapping
                    // only feeds analytics and does not affect where the user is sent.
                    val deeplinkType = payload.type
                    val deeplinkName = when (deeplinkType) {
                        "receiptsdetails" -> "receipts/details"
                        "storesfavorites" -> "stores/favorites"
                        "receiptslast" -> "receipts/last"
                        "receiptsrate" -> "receipts/rate"
                        "stores" -> {
                            // Example: type "stores" with subType "map" is tracked as
                            // "stores/map"; any other subType, null included, is tracked as
                            // "stores/list".
                            if ("map" == payload.subType)
                                "stores/map"
                            else
                                "stores/list"
                        }
                        "receipts" -> "receipts/list"
                        "unlockhidden" -> "unlock/hidden"
                        "storecollaboration" -> "store/collaboration"
                        "contactus" -> "contactus"
                        "login/accept" -> "login/accept"
                        "email-confirmation" -> "email-confirmation"
                        "me" -> "me"
                        "blog" -> "blog"
                        "item" -> "item"
                        "store" -> "store"
                        "campaigncode" -> "campaign/code"
                        "partnerlogin" -> "partnerlogin"
                        "me/orderhistory" -> "me/orderhistory"
                        "how-it-works" -> "how-it-works"
                        "me/impact-money" -> "me/impact-money"
                        "contactus/order" -> "contactus/order"
                        "storesfilter" -> {
                            // A search query for which hasValue holds is tracked as
                            // "stores/filter", otherwise as "stores/search". The routing below
                            // does not make this split and opens the same dialog either way.
                            if (hasValue(
                                    payload.searchSpecs?.query
                                )
                            )  "stores/filter" else
                                "stores/search"
                        }
                        "me/impact-co2" -> "me/impact-co2"
                        "storesdetails" -> "stores/details"


                        else -> "root"
                    }

                    // Types with no mapping above, such as "home", "delivery" and "settings", are
                    // tracked with the name "root" even though they have their own routes below.
                    AnalyticsTracker.trackWithValue(
                        AnalyticsEvent.DEEPLINK_OPENED,
                        "Deeplink_Type",
                        deeplinkName
                    )

                    // Routes on the raw type again. "login/accept" and "partnerlogin" have
                    // analytics names but no route here, so a logged-in user who opens those links
                    // falls to the else branch and goes home.
                    when (payload.type) {
                        "receiptsdetails" -> {
                            // This is a nullable read, so a null id reaches OrderActivity as a
                            // null "ORDERID" extra rather than being skipped.
                            val orderId: String? = payload.id

                            val intent = Intent(this, OrderActivity::class.java)
                            intent.apply {
                                putExtra("ORDERID", orderId)
                                // Differs from "receiptsrate" only in this flag, which tells
                                // OrderActivity that the order was not opened from a rating link.
                                putExtra("from_rating_notification", false)
                            }
                            intent.flags =
                                Intent.FLAG_ACTIVITY_NEW_TASK or
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK
                            startActivityForResult(intent, 333)
                            finish()
                            overridePendingTransition(
                                R.anim.slide_in_from_right_to_left,
                                R.anim.slide_out_from_right_to_left
                            )

                        }
                        "storesfavorites" -> {

                            // Only an argument of exactly "widget" marks the favourites dialog as
                            // opened from the widget.
                            val isFromWidget = "widget" == payload.argument

                            val dialog = BagDiscoverDialog(this)
                            dialog.setType(BagDiscoverType.FAVORITES)
                            dialog.setFromWidget(isFromWidget)
                            dialog.show()

                        }
                        "receiptslast" -> {

                            val intent = Intent(this, OrderListActivity::class.java)
                            startActivityForResult(intent, 1000)
                            overridePendingTransition(
                                R.anim.slide_in_from_right_to_left,
                                R.anim.slide_out_from_right_to_left
                            )
                        }
                        "receiptsrate" -> {

                            // Handled like "receiptsdetails" but with the rating flag set,
                            // matching the "rating" destination extra.
                            val orderId: String? = payload.id

                            val intent = Intent(this, OrderActivity::class.java)
                            intent.apply {
                                putExtra("ORDERID", orderId)
                                putExtra("from_rating_notification", true)
                            }
                            intent.flags =
                                Intent.FLAG_ACTIVITY_NEW_TASK or
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK
                            startActivityForResult(intent, 333)
                            finish()
                            overridePendingTransition(
                                R.anim.slide_in_from_right_to_left,
                                R.anim.slide_out_from_right_to_left
                            )
                        }
                        "stores" -> {

                            // Any subType other than "map", null included, opens the list view.
                            if ("map" == payload.subType) {
                                val dialog = BagDiscoverDialog(this)
                                dialog.setType(BagDiscoverType.MAP)
                                dialog.setFromWidget(false)
                                dialog.show()
                            } else {
                                val dialog = BagDiscoverDialog(this)
                                dialog.setType(BagDiscoverType.LIST)
                                dialog.setFromWidget(false)
                                dialog.show()
                            }


                        }
                        "receipts" -> {
                            val intent = Intent(this, OrderListActivity::class.java)
                            startActivityForResult(intent, 1000)
                            overridePendingTransition(
                                R.anim.slide_in_from_right_to_left,
                                R.anim.slide_out_from_right_to_left
                            )
                        }

                        "unlockhidden" -> {

                            // A null code leaves the "code" extra off entirely, so
                            // UnlockHiddenStoreActivity starts without one.
                            val code: String? = payload.id
                            val intent = Intent(this, UnlockHiddenStoreActivity::class.java)

                            code?.let {
                                intent.putExtra("code", it)
                            }

                            startActivityForResult(intent, 234)
                            overridePendingTransition(
                                R.anim.slide_in_from_right_to_left,
                                R.anim.slide_out_from_right_to_left
                            )
                            finish()
                        }
                        "storecollaboration" -> {

                            // An empty id cannot name a store, so the default sheet is shown
                            // instead.
                            if (payload.id.isNotEmpty()) {
                                BottomSheetHelper.showStoreSheet(
                                    this, payload.id, null, true, null,
                                    null
                                )
                            } else {
                                BottomSheetHelper.showDefaultSheet(
                                    this
                                )
                            }

                        }
                        "contactus" -> {
                            val intent = Intent(this, ChooseTopicActivity::class.java)
                            startActivity(intent)
                            overridePendingTransition(
                                R.anim.slide_in_from_right_to_left,
                                R.anim.slide_out_from_right_to_left
                            )

                        }
                        "email-confirmation" -> {

                            // The email is passed to the same SHOW_SPLASH dialog that navigateHome
                            // opens, in the slot navigateHome leaves null.
                            val email: String? = payload.id

                            val dialog = BagDiscoverDialog(
                                this,
                                null,
                                SHOW_SPLASH,
                                null,
                                email,
                                false
                            )
                            dialog.show()

                        }
                        "me" -> {

                            val dialog = BagDiscoverDialog(this)
                            dialog.setType(BagDiscoverType.MORE)
                            dialog.setFromWidget(false)
                            dialog.show()

                        }
                        "blog" -> {

                            // The blog opens only when isConnected reports a connection. Offline,
                            // a short toast is shown and no screen opens, and finish() below still
                            // closes the splash.
                            if (isConnected(this)) {
                                AnalyticsTracker.track(AnalyticsEvent.SCREEN_BLOG, null)
                                BottomSheetHelper.openWebView(
                                    this,
                                    "blog",
                                    UserDataManager.getSettings().blogUrl,
                                    R.string.webview_blog_title,
                                    false
                                )
                            } else {
                                Toast.makeText(
                                    this,
                                    R.string.generic_error_unable_to_connect_to_internet_please_try_again_later,
                                    Toast.LENGTH_SHORT
                                )
                                    .show()
                            }
                        }
                        "home" -> {

                            // No setType call here, so the dialog opens with its default type,
                            // marked as from the widget when the argument is "widget".
                            val isFromWidget = "widget" == payload.argument

                            val dialog = BagDiscoverDialog(this)
                            dialog.setFromWidget(isFromWidget)
                            dialog.show()

                        }
                        "item" -> {

                            // An empty id falls back to the default sheet, as for "store".
                            if (payload.id.isNotEmpty()) {

                                // One argument sets at most one of the two flags. "delivery" sends
                                // "MANUFACTURER" as the fourth argument. "widget" sends
                                // feedProviderName "Widget". Any other non-null argument, for
                                // example "abc", is passed through as the third argument.
                                val isDelivery =  "delivery" == payload.argument
                                val isFromWidget = !isDelivery && "widget" == payload.argument

                                BottomSheetHelper.showItemSheet(
                                    this, payload.id, if (!isFromWidget && !isDelivery) payload.argument else null,
                                    if(isDelivery)  "MANUFACTURER" else null, null,
                                    autoOpenPurchase = false,
                                    showButton = false,
                                    navBar = true,
                                    feedProviderName = if (isFromWidget) "Widget" else null
                                )
                            } else {
                                BottomSheetHelper.showDefaultSheet(
                                    this
                                )
                            }
                        }
                        "store" -> {

                            if (payload.id.isNotEmpty()) {
                                BottomSheetHelper.showStoreSheet(
                                    this, payload.id, null,
                                    true, null,
                                    null
                                )
                            } else {
                                BottomSheetHelper.showDefaultSheet(
                                    this
                                )
                            }
                        }
                        "campaigncode" -> {

                            // Unlike "unlockhidden", the code is put on the intent even when it is
                            // null.
                            val code: String? = payload.id
                            val intent = Intent(this, AddVoucherActivity::class.java)
                            intent.putExtra("code", code)
                            startActivity(intent)
                            finish()
                        }
                        "delivery" -> {

                            // Reached only by the routing type "delivery"; the analytics mapping
                            // above tracks it as "root".
                            val dialog = BagDiscoverDialog(this)
                            dialog.setType(BagDiscoverType.MANUFACTURER)
                            dialog.setFromWidget(false)
                            dialog.show()
                        }
                        "me/orderhistory" -> {
                            val intent = Intent(this, OrderListActivity::class.java)
                            startActivityForResult(intent, 1000)
                            overridePendingTransition(
                                R.anim.slide_in_from_right_to_left,
                                R.anim.slide_out_from_right_to_left
                            )
                        }
                        "how-it-works" -> {
                            val intent = Intent(this, HowDoesItWorkActivity::class.java)
                            intent.putExtra("IS_FROM_SIGN_UP", false)
                            startActivity(intent)
                            overridePendingTransition(
                                R.anim.slide_in_from_right_to_left,
                                R.anim.slide_out_from_right_to_left
                            )
                        }
                        "me/impact-money" -> {

                            val intent = Intent(this, MoneySavedActivity::class.java)
                            startActivity(intent)
                            overridePendingTransition(
                                R.anim.slide_in_from_right_to_left,
                                R.anim.slide_out_from_right_to_left
                            )

                        }
                        "contactus/order" -> {


                            // Both paths set the consumer role, the bad-order reason and the
                            // prefilled flag. Only a non-empty id also sets orderId and
                            // hasOrderId, so an empty id opens the contact form prefilled without
                            // an order.
                            val entryData = EntryData()

                            if (payload.id.isNotEmpty()) {

                                entryData.run {
                                    orderId = payload.id
                                    hasOrderId = true
                                    role = UserRole.CONSUMER
                                    reason = FeedbackReason.BAD_ORDER_EXPERIENCE
                                    isPrefilled = true
                                }

                            } else {
                                entryData.run {
                                    role = UserRole.CONSUMER
                                    reason = FeedbackReason.BAD_ORDER_EXPERIENCE
                                    isPrefilled = true
                                }
                            }

                            val intent = Intent(this,  ContactUsActivity::class.java)
                            intent.putExtra("entryData", entryData)
                            startActivityForResult(intent, 1000)
                            overridePendingTransition(
                                R.anim.slide_in_from_right_to_left,
                                R.anim.slide_out_from_right_to_left
                            )
                        }
                        "storesfilter" -> {
                            // Null search specs are passed on as they are; only the subType
                            // decides between map and list, with "map" choosing the map view.
                            val searchSpecs = payload.searchSpecs
                            val bagType =
                                if ("map" == payload.subType) BagDiscoverType.MAP else BagDiscoverType.LIST
                            val dialog = BagDiscoverDialog(
                                this, bagType, null, searchSpecs, null,false
                            )
                            dialog.show()

                        }
                        "settings" -> {


                            // Both "notifications" and "email" lead to notification settings,
                            // which open without the slide animation. Every other subType opens
                            // the profile.
                            if("notifications" == payload.subType || "email" == payload.subType) {
                                val intent = Intent(this, NotificationSettingsActivity::class.java)
                                startActivity(intent)
                            } else {
                                val intent = Intent(this, ProfileActivity::class.java)
                                startActivity(intent)
                                overridePendingTransition(
                                    R.anim.slide_in_from_right_to_left,
                                    R.anim.slide_out_from_right_to_left
                                )
                            }

                        }
                        "me/impact-co2" -> {

                            val intent = Intent(this, Co2eSavedActivity::class.java)
                            startActivity(intent)
                            overridePendingTransition(
                                R.anim.slide_in_from_right_to_left,
                                R.anim.slide_out_from_right_to_left
                            )

                        }

                        "storesdetails" -> {

                            // The payload argument goes to the item sheet unchanged here, with no
                            // widget or delivery handling as in "item".
                            if (payload.id.isNotEmpty()) {
                                BottomSheetHelper.showItemSheet(
                                    this, payload.id, payload.argument, null, null,
                                    showButton = false,
                                    autoOpenPurchase = false,
                                    navBar = true,
                                    feedProviderName = null
                                )
                            } else {
                                BottomSheetHelper.showDefaultSheet(
                                    this
                                )
                            }
                        }

                        else -> {
                            // Any type not listed, including "login/accept" and "partnerlogin",
                            // goes home.
                            navigateHome()
                        }

                    }
                } else {
                    navigateHome()
                }

                // Runs after whichever route above was taken, so the splash is closed behind the
                // new screen or dialog.
                finish()

            } else {
                // Logged in, with no recent payment, no destination and no payload: a plain app
                // start that goes home.
                navigateHome()
            }

        } else {
            checkLoginState()
        }
    }

    /**
     * Handles users who are not logged in. A link can finish a login already under way: a
     * request-token link when a polling id is stored, or a partner login when its flag is set.
     * Every other case, with or without a payload, opens LoginActivity and finishes the splash.
     */
    private fun checkLoginState() {

        // A null payload skips the login checks and takes the run block below.
        val deepLinkPayload = intent.getParcelableExtra<DeepLinkPayload>("DeepLinkPayload")

        deepLinkPayload?.let { payload ->

            when {
                // The link alone is not enough: a polling id must already be stored, and the type
                // must be "login/accept".
                o_2.appsettings.getString(
                    "currentPollingId",
                    null
                ) != null && "login/accept" == payload.type -> {

                    // The payload argument is the request token. A null argument starts no login
                    // and leaves this screen up with no navigation. The polling id is read again
                    // and asserted non-null because the branch condition has just checked the same
                    // key. The returned Job is kept so onDestroy can cancel it.
                    payload.argument?.let { requestToken ->
                        login = userService.authenticateByRequestToken(
                            { onSuccess(it) },
                            { onError(it) },
                            requestToken,
                            payload.id,
                            o_2.appsettings.getString("currentPollingId", null)!!
                        )
                    }

                }
                // The partner site hands the login back to the app that sent the user there.
                o_2.appsettings.getBoolean("partnerLoginOngoing", false) && "partnerlogin" == payload.type -> {
                    // Launched in UserService's own scope and kept in login, so onDestroy cancels
                    // only this call. Success always passes false, so a partner login takes the
                    // returning-user path in onSuccess.
                    payload.argument?.let { token ->
                        login = userService.launch { userService.authPartnerLogin({ onSuccess(false) }, { onError(it) }, payload.id, token) }
                    }
                }
                else -> {

                    // Opened through a link that is not a login link, or with no login pending, so
                    // the link cannot be acted on before signing in. The flags tell LoginActivity
                    // where the user came from.
                    val isFromLink = hasDeepLinkPayload
                    val fromWidget = isFromWidget()

                    val loginActivity = Intent(this, LoginActivity::class.java)
                    loginActivity.apply {
                        putExtra("FIRST_RUN", false)
                        putExtra("FROM_DEEP_LINK", isFromLink)
                        putExtra("FROM_WIDGET", fromWidget)
                    }
                    startActivity(loginActivity)
                    finish()
                }
            }

        } ?: run {


            // Same hand-off as the else branch above, for intents with no payload at all.
            val isFromLink = hasDeepLinkPayload
            val fromWidget = isFromWidget()

            val loginActivity = Intent(this, LoginActivity::class.java)
            loginActivity.apply {
                putExtra("FIRST_RUN", false)
                putExtra("FROM_DEEP_LINK", isFromLink)
                putExtra("FROM_WIDGET", fromWidget)
            }
            startActivity(loginActivity)
            finish()

        }
    }

    /**
     * Held as a lambda property set at construction, so it exists before onCreate or a login
     * callback can call it. It tracks the login event, then runs action at once. action clears the
     * stored login state and picks the next screen: an opt-in prompt, the location picker, or
     * home.
     */
    private var onSuccess = { isNewUser: Boolean ->

        val eventAttrs = HashMap<String, String>()

        val optInContext = OptInContext.LOGIN
        eventAttrs["Method"] = "Email"
        eventAttrs["User_Type"] =
            if (hasValue(
                    UserDataManager.getSettings().myStoreUrl
                )
            ) "Consumer" else "Store"
        eventAttrs["Verification_Method"] = "Link"

        AnalyticsTracker.track(AnalyticsEvent.CORE_LOGGED_IN, eventAttrs)

        val action: () -> Unit = {


            o_2.appsettings.run {
                // Clearing these keys means a later link no longer matches the "login/accept" or
                // partner-login branches of checkLoginState. Each edit is applied separately.
                edit().putString("currentPollingId", null).apply()
                edit().putBoolean("partnerLoginOngoing", false).apply()
                edit().putBoolean("emailSignupOngoing", false).apply()
            }

            AuthPolling.cancel(this)

            // New users also get the signup completed events
            if (isNewUser) {
                // Sent only for new users, on top of CORE_LOGGED_IN above.
                AnalyticsTracker.trackWithValue(AnalyticsEvent.CORE_SIGNUP_COMPLETED, "Method", "Email")
                AnalyticsTracker.trackWithValue(AnalyticsEvent.BRAZE_CORE_SIGNUP_COMPLETED, "Method", "Email")
            }

            if (isNewUser) {

                // New users get the newsletter opt-in with the SIGNUP context when
                // shouldPromptForOptIn holds for their country. Otherwise they go to the location
                // check, and their push setting is not checked.
                if (AppSettingsManager.shouldPromptForOptIn(UserDataManager.user.countryIso)) {
                    val optIn = Intent(this, OptInActivity::class.java)
                    optIn.run {
                        putExtra("OPT_IN_TYPE", "newsletter")
                        putExtra("OPT_IN_CONTEXT", OptInContext.SIGNUP)
                        this@SplashActivity.startActivity(this)
                        finish()
                    }
                } else {

                    // Fine location permission decides whether onboarding shows the location
                    // picker first.
                    val isLocationEnabled = LocationManager2.getInstance(
                        this@SplashActivity
                    ).hasFineLocationPermission()

                    if (!isLocationEnabled) {
                        val i = Intent(this@SplashActivity, LocationPickerActivity::class.java)
                        i.run {
                            putExtra("IS_ONBOARDING", true)
                            putExtra("IS_NEW_USER", true)
                            // The picker is started for a result but this branch does not finish
                            // the splash; onActivityResult ignores this request code.
                            this@SplashActivity.startActivityForResult(this, 1212)
                            this@SplashActivity.overridePendingTransition(
                                R.anim.slide_in_from_bottom_to_top, R.anim.stay
                            )
                        }

                    } else {
                        navigateHome()
                    }
                    
                }
            }
            else {
                // Returning users with an opt-in country are asked first for the newsletter, and
                // if they already want it, for push when notifications are off; home only when
                // both are in place. Users in other countries go to the location check instead.
                if (AppSettingsManager.shouldPromptForOptIn(UserDataManager.user.countryIso)) {
                    if(!UserDataManager.user.wantsNewsletter()) {
                        val optIn = Intent(this, OptInActivity::class.java)
                        optIn.run {
                            putExtra("OPT_IN_TYPE", "newsletter")
                            putExtra("OPT_IN_CONTEXT", optInContext)
                            this@SplashActivity.startActivity(this)
                            finish()
                        }

                    } else {
                        // Asks the system whether this app may post notifications at all, which
                        // covers notifications the user has turned off for the app.
                        val isPushEnabled =
                            NotificationManagerCompat.from(this).areNotificationsEnabled()

                        if (!isPushEnabled) {
                            val optIn = Intent(this, OptInActivity::class.java)
                            optIn.run {
                                putExtra("OPT_IN_TYPE", "push")
                                putExtra("OPT_IN_CONTEXT", optInContext)
                                this@SplashActivity.startActivity(this)
                                finish()
                            }

                        } else {
                            navigateHome()
                        }
                    }
                } else {

                    // Same location check as for new users, but the picker is told IS_NEW_USER is
                    // false.
                    val isLocationEnabled = LocationManager2.getInstance(
                        this@SplashActivity
                    ).hasFineLocationPermission()

                    if (!isLocationEnabled) {
                        val i = Intent(this@SplashActivity, LocationPickerActivity::class.java)
                        i.run {
                            putExtra("IS_ONBOARDING", true)
                            putExtra("IS_NEW_USER", false)
                            this@SplashActivity.startActivityForResult(this, 1212)
                            this@SplashActivity.overridePendingTransition(
                                R.anim.slide_in_from_bottom_to_top, R.anim.stay
                            )
                        }

                    } else {
                        navigateHome()
                    }
                }
            }

        }

        action()

        Unit

    }

    /**
     * Set up as a lambda property like onSuccess. It clears the same three login keys and stops
     * AuthPolling, so a failed login leaves none of them set. The error Int goes to the
     * resource-id overload of Toast.makeText, so it must be a string resource id. The user then
     * lands on LoginActivity with the same extras as checkLoginState.
     */
    private var onError = { error: Int ->

        o_2.appsettings.run {
            edit().putString("currentPollingId", null).apply()
            edit().putBoolean("partnerLoginOngoing", false).apply()
            edit().putBoolean("emailSignupOngoing", false).apply()
        }

        AuthPolling.cancel(this)


        Toast.makeText(this@SplashActivity, error, Toast.LENGTH_LONG).show()

        val isFromLink = hasDeepLinkPayload
        val fromWidget = isFromWidget()

        val signIn = Intent(this@SplashActivity, LoginActivity::class.java).apply {
            // FIRST_RUN is false on every path to LoginActivity in this activity.
            putExtra("FIRST_RUN", false)
            putExtra("FROM_DEEP_LINK", isFromLink)
            putExtra("FROM_WIDGET", fromWidget)
        }

        this@SplashActivity.startActivity(signIn)
        finish()
    }

    /**
     * Only request code 1100 is acted on: RESULT_OK continues routing through handleDeepLink, and
     * any other result closes the splash. Results for every other request code are passed to super
     * and otherwise dropped.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {

            1100 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        handleDeepLink()
                    }
                    else -> finish()
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {

        // Set before super.onCreate so the theme applies to the window and views created from here
        // on.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        val prevAppTheme = AppThemeStore.theme
        // Stores the app theme in the shared store, so code that reads AppThemeStore.theme after
        // this point gets the app's main theme.
        AppThemeStore.theme = R.style.AppTheme

        // Read before any routing, since handleDeepLink chooses between destination and payload by
        // this flag.
        hasDestinationExtra = intent.hasExtra("destination")

        if(intent.hasExtra("from_rating_notification")) {
            AnalyticsTracker.track(AnalyticsEvent.NOTIFICATION_OPENED, null)
        }

        // A link that opens the app (the manifest's VIEW filter) is taken apart into the payload.
        intent.data?.let { if (!intent.hasExtra("DeepLinkPayload")) intent.putExtra("DeepLinkPayload", DeepLinkPayload.fromUri(it)) }
        // Must come after the line above, so a link that arrived only as intent data also counts
        // as a payload.
        hasDeepLinkPayload  = intent.hasExtra("DeepLinkPayload")

        // Created here so onResume can run the update check.
        updateManager = BottomSheetHelper.create(this)
        // The app's start: the remote values (experiments, prompts) are loaded once.
        ExperimentManager.remoteConfig.fetchAndActivate(ApiClient.serverUrl())

        // Assigned before the routing below, since checkLoginState uses it on the not-logged-in
        // path.
        userService = UserService

        // A warm start routes straight away. On a cold start, logged-in users first get the
        // sign-in sheet and are routed from its callback, while others go to the login check.
        // A login that succeeded elsewhere (the polled link, Google, Facebook) goes on through onSuccess.
        if (intent.hasExtra("LOGGED_IN_NEW_USER")) onSuccess(intent.getBooleanExtra("LOGGED_IN_NEW_USER", false))
        else if (o_2.loadConsent().b) {
            // The flag here comes from o_2.loadConsent(); when it is set the sign-in sheet is
            // skipped.
            handleDeepLink()
        } else {
            if (UserDataManager.isLoggedIn()) {
                // The fourth argument is always true here, because the branch has just checked
                // isLoggedIn. handleDeepLink runs only from the sheet's callback, so nothing is
                // routed until the sheet reports a login.
                BottomSheetHelper.showSignInSheet(
                    supportFragmentManager,
                    true,
                    hasDeepLinkPayload,
                    UserDataManager.isLoggedIn(),
                    null,
                    actionAfterLoggedIn = { handleDeepLink() })
            }

            else

                checkLoginState()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the login this activity started, so it does not go on after the activity is
        // destroyed; the service's other work goes on.
        login?.cancel(null)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, not only the first, so returning to the splash checks again.
        val updateInfoTask = updateManager.checkForUpdate()
        // The listener runs on the main thread, so starting the update flow from it happens on the
        // UI thread.
        updateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD) { info: UpdateInfo ->
            // 3: an update started by the app is already in progress
            if (info.updateAvailability == 3) {
                try {
                    // 1: immediate update
                    updateManager.startUpdate(info, 1, this, 1268)
                } catch (e: IntentSender.SendIntentException) {
                    // The exception is caught and printed, so a failed start of the update flow
                    // leaves the splash routing as it was.
                    e.printStackTrace()
                }

            }
        }

    }

    companion object {
        /** The stability marker the compiler gives each class; read by FunctionConsumer. */
        @JvmField
        var stable: Int = 0
    }
}
