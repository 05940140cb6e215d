/*
 * Decides which prompt the main screen shows after orders are fetched. A pending deep link gets an
 * order filter, and permanent orders get a popup. Orders not typed "MANUFACTURER" are then
 * counted: none leads to voucher and opt-in checks, one to a single-order banner, and two or more
 * to a two-order banner. Presenter flags are shared state here: deepLinkPending suppresses the
 * popup and banners, while debugMode stays true from showing the popup until either of its
 * callbacks runs. debugMode also blocks auto-dismiss, auto-open and the clearing of firstLoad and
 * reloadNeeded.
 */
package app.mainscreen

import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.activity.g_2
import androidx.activity.o_2
import androidx.appcompat.widget.t1
import androidx.core.app.NotificationManagerCompat
import app.gateway.local.AppSettingsManager
import app.gateway.local.UserDataManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

/**
 * forceRefresh is read only when a banner is shown: it enables autoDismiss and autoOpen and lets
 * the run clear firstLoad and reloadNeeded.
 */
class CheckReceiptsCoroutine(
    private val presenter: MainPresenter,
    private val forceRefresh: Boolean
) {
    var activeFound = false

    suspend fun run() {
        // The fetch suspends this coroutine and returns two lists, the normal orders and the
        // permanent ones.
        val (orders, permanentOrders) = presenter.userRepository.fetchOrders()
        if (presenter.deepLinkPending) {
            // The filter works on the unfiltered orders, so "MANUFACTURER" orders can match too.
            // Its callback clears deepLinkPending and opens only the first order whose id equals
            // pendingTarget; with no match nothing opens. The filter is made visible only when
            // there is at least one order.
            presenter.view.showReceiptFilter(
                onFilter = { view ->
                    presenter.deepLinkPending = false
                    presenter.view.hideReceiptFilter()
                    val filteredOrders = orders.filter { it.orderId == presenter.pendingTarget }
                    if (filteredOrders.isNotEmpty()) {
                        presenter.fragmentRouter.openOrderDetails(filteredOrders.first())
                    }
                },
                visible = orders.isNotEmpty()
            )
        }
        // "MANUFACTURER" orders are left out of both the popup comparison and the banner count
        // below.
        val filteredOrders = orders.filter { it.orderType != "MANUFACTURER" }
        presenter.verifyEmailRequested = false
        // This is captured by the popup callback, so it is set only when the user accepts the
        // popup, not during this run.
        var continuePermanent = false

        // Show prompt for permanent order
        val filteredPermanentOrders = permanentOrders.filter { it.orderType != "MANUFACTURER" }
        if (filteredPermanentOrders.isNotEmpty()) {
            if (!presenter.deepLinkPending) {
                // Set before the popup so the banner logic later in this same run sees it. With
                // forceRefresh and firstLoad both true and one permanent order, autoDismiss is
                // false and firstLoad is kept.
                presenter.debugMode = true
                presenter.view.showCollectionChangedPopup(
                    ArrayList(filteredPermanentOrders),
                    {
                        // A single permanent order opens its details directly, without comparing
                        // it to the normal orders.
                        if (filteredPermanentOrders.size == 1) {
                            presenter.fragmentRouter.openOrderDetails(filteredPermanentOrders[0])
                        } else {
                            // The flag becomes true if any permanent order id also appears among
                            // the normal orders. For example, permanent ids [A, B] and normal ids
                            // [B] choose the success screen, while normal ids [C] choose the
                            // failure screen.
                            for (permanentOrder in filteredPermanentOrders) {
                                for (normalOrder in filteredOrders) {
                                    if (permanentOrder.orderId == normalOrder.orderId) {
                                        continuePermanent = true
                                    }
                                }
                            }
                            if (continuePermanent) {
                                presenter.fragmentRouter.openReceiptsSuccess()
                            } else {
                                presenter.fragmentRouter.openReceiptsFailure()
                            }
                        }
                        // Both the accept callback and the dismiss callback reset debugMode, so
                        // the popup does not keep blocking auto-dismiss and auto-open after it
                        // closes.
                        presenter.debugMode = false
                    },
                    { presenter.debugMode = false }
                )
            }
        }

        // Show prompt for normal orders
        if (!presenter.deepLinkPending) {
            when (filteredOrders.size) {
                // The labelled run lets return@optIn leave only this branch, so refreshOrderList
                // below still runs.
                0 -> run optIn@{
                    val vouchersCoroutine = CheckVouchersCoroutine(presenter)
                    var skip = false

                    // Checking for active vouchers
                    val userSettings = UserDataManager.instance.getSettings()
                    if (userSettings.hasAnyVouchers) {
                        // favouriteOverlayPending is true only while the voucher check is
                        // suspended, and false again once it returns.
                        presenter.favouriteOverlayPending = true
                        vouchersCoroutine.run()
                        presenter.favouriteOverlayPending = false

                        // A shown voucher banner skips all opt-in prompts in this run.
                        skip = vouchersCoroutine.activeFound
                    }

                    // Checking for opt-in notifications
                    if (skip == false && UserDataManager.instance.getSettings().isBusiness == false) {
                        // o_2.isNewsletterOptInSeen() gates the newsletter prompt and o_2.isPushOptInSeen() the notification prompt
                        // below; with both true neither can be shown.
                        if (o_2.isNewsletterOptInSeen() && o_2.isPushOptInSeen()) {
                            return@optIn
                        }
                        val appSettings = AppSettingsManager.Companion
                        val shouldPrompt =
                            appSettings.shouldPromptForOptIn(UserDataManager.instance.user.countryIso)
                        if (shouldPrompt) {
                            // No newsletter prompt if the user already opted in or has no email address.
                            val newsletterOptInAvailable =
                                UserDataManager.instance.user.newsletterOptIn ||
                                        UserDataManager.instance.user.email.isNullOrEmpty()
                            // A true value here means no notification prompt, in the same way a
                            // true newsletterOptInAvailable means no newsletter prompt.
                            val canSupportEmail =
                                if (!presenter.userRepository.isLoggedIn()) {
                                    // Logged out users only get the notification prompt when Google Play is available.
                                    !o_2.appsettings.getBoolean(
                                        "_googlePlayAvailable",
                                        false
                                    )
                                } else {
                                    // No notification prompt for logged in users.
                                    true
                                }

                            if (newsletterOptInAvailable && canSupportEmail) {
                                // Nothing to prompt for
                                return@optIn
                            }

                            // The newsletter prompt comes first. When it is posted, the branch
                            // returns, so the notification prompt cannot also appear in the same
                            // run.
                            if (!newsletterOptInAvailable && !o_2.isNewsletterOptInSeen()) {
                                // Opt-in prompt for newsletters, repeated at most every three days
                                var promptedRecently = false
                                // A stored time of zero counts as never prompted.
                                if (o_2.newsletterOptInPromptedAt() != 0L) {
                                    val lastOptIn = o_2.newsletterOptInPromptedAt()
                                    // The comparison is <= 3 days (259,200,000 ms). A prompt 2
                                    // days ago, or exactly 3 days ago, counts as recent and is
                                    // skipped. One 4 days ago allows a new prompt.
                                    if (System.currentTimeMillis() - lastOptIn <= TimeUnit.DAYS.toMillis(
                                            3
                                        )
                                    ) {
                                        promptedRecently = true
                                    }
                                }
                                if (!promptedRecently) {
                                    // The prompt is marked as seen before it is posted 2000 ms
                                    // later on the main looper.
                                    o_2.setNewsletterOptInSeen(true)
                                    Handler(Looper.getMainLooper()).postDelayed(t1(5, presenter), 2000)
                                    return@optIn
                                }
                            }

                            // This is also reached when the newsletter prompt was skipped as
                            // recent.
                            if (!canSupportEmail && !o_2.isPushOptInSeen()) {
                                // Opt-in prompt for notifications, repeated at most every three days
                                if (o_2.pushOptInPromptedAt() != 0L) {
                                    val lastOptIn = o_2.pushOptInPromptedAt()
                                    if (System.currentTimeMillis() - lastOptIn <= TimeUnit.DAYS.toMillis(
                                            3
                                        )
                                    ) {
                                        return@optIn
                                    }
                                }
                                // The prompt is marked as seen before either the permission
                                // request or the delayed post happens.
                                o_2.setPushOptInSeen(true)
                                if (UserDataManager.instance.user.wantsPushNotifications()) {
                                    val context = UserDataManager.instance.context
                                    if (context != null) {
                                        NotificationManagerCompat.from(context)
                                            .areNotificationsEnabled()
                                    }

                                    // Runtime permission check for Android 13+
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                        // On API 33 and above, for users who want push
                                        // notifications, the permission request replaces the
                                        // delayed post below.
                                        presenter.fragmentRouter.requestNotificationPermission()
                                        return@optIn
                                    }
                                }
                                // This runs on older API levels, or when the user does not want
                                // push notifications.
                                Handler(Looper.getMainLooper()).postDelayed(g_2(7, presenter), 2000)
                            }
                        }
                    }
                }
                1 -> {
                    val order = filteredOrders[0]
                    // Both interval ends must be non-null, or the !! operators throw a
                    // NullPointerException.
                    val pickUpWindow = order.pickupInterval!!.intervalStart!! to order.pickupInterval!!.intervalEnd!!
                    // autoDismiss depends on firstLoad and autoOpen on reloadNeeded. Both need a
                    // forced refresh and no open popup.
                    val autoDismiss = forceRefresh && !presenter.debugMode && presenter.firstLoad
                    val autoOpen = forceRefresh && !presenter.debugMode && presenter.reloadNeeded

                    // Item logo, falling back to the store logo
                    val photo = order.itemLogo?.currentUrl ?: order.storeLogo?.currentUrl

                    // If both logos are null, the banner gets an empty string as its photo.
                    presenter.view.showOrderBanner(pickUpWindow.first, pickUpWindow.second, autoDismiss, autoOpen, photo.orEmpty(), {
                        presenter.view.hidePopup()
                        presenter.view.hideBanner()
                        presenter.fragmentRouter.openOrderDetails(order)
                    })

                    // The flags are cleared only after a forced refresh with no popup open, so
                    // later forced refreshes do not auto-dismiss or auto-open again.
                    if (forceRefresh) {
                        if (!presenter.debugMode) {
                            presenter.reloadNeeded = false
                            presenter.firstLoad = false
                        }
                    }
                }
                else -> {
                    // Only the first two orders are used. The banner shows only the first order's
                    // pickup end, and a tap opens the receipts success screen instead of one
                    // order's details.
                    val order1 = filteredOrders[0]
                    val order2 = filteredOrders[1]
                    // A missing interval or interval end on the first order throws a
                    // NullPointerException.
                    val pickUpEnd = order1.pickupInterval!!.intervalEnd!!
                    val autoDismiss = forceRefresh && !presenter.debugMode && presenter.firstLoad
                    val autoOpen = forceRefresh && !presenter.debugMode && presenter.reloadNeeded

                    // Item logos, falling back to the store logos
                    val photo1 = order1.itemLogo?.currentUrl ?: order1.storeLogo?.currentUrl
                    val photo2 = order2.itemLogo?.currentUrl ?: order2.storeLogo?.currentUrl

                    presenter.view.showOrdersBanner(pickUpEnd, autoDismiss, autoOpen, photo1.orEmpty(), photo2.orEmpty(), {
                        presenter.view.hidePopup()
                        presenter.view.hideBanner()
                        presenter.fragmentRouter.openReceiptsSuccess()
                    })

                    // The flags are cleared under the same rule as in the single-order branch.
                    if (forceRefresh) {
                        if (!presenter.debugMode) {
                            presenter.reloadNeeded = false
                            presenter.firstLoad = false
                        }
                    }
                }
            }

            // This runs after every count branch, including early returns from optIn, but is
            // skipped entirely while a deep link is pending.
            presenter.view.refreshOrderList()
        }
    }
}
