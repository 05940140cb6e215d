/*
 * Routes clicks from many screens through one listener: the kind chosen at construction picks a
 * branch in onClick, and target is cast to the type that branch expects, so a kind paired with the
 * wrong target throws ClassCastException on the first click. Most branches go back, dismiss
 * something or flip view-model state. Kind 10 builds share intents for the purchase-success
 * screen, and kind 14 opens confirmation or e-mail popups for privacy requests. Any kind not
 * listed, such as 18 or a negative value, falls into the else branch.
 */
package app.checkout

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.lifecycle.viewModelScope

import app.callbacks.ActivityCallback
import app.checkout.ui.ConfirmPopupBuilder
import app.checkout.ui.ConfirmationDialog
import app.cookies.CookiesDetailHost
import app.dispatch.ActivityAction
import app.dispatch.EmailCheck
import app.syletra.SyleTraFragment
import app.location.picker.LocationPickerFragment
import app.mainscreen.MainScreenView
import app.mainscreen.ActionConsumer
import app.more.MoreFragment
import app.onboarding.OnboardingPagerHost
import app.privacy.CancelEmailPopupAction
import app.privacy.ConfirmEmail
import app.privacy.DeleteAccount
import app.privacy.RequestData
import app.services.ServiceLocator
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.util.NetworkUtils as ViewUtils
import app.viewholders.ViewHolderHost
import app.views.SafeClickListener
import com.app.tgtg.R
import com.app.tgtg.activities.helpdesk.ui.ChooseTopicActivity
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessActivity
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessViewModel
import com.app.tgtg.activities.tabmorestuff.accountdetails.AccountDetailsActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.HiddenStoresActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.HiddenStoresViewModel
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.notificationsettings.NotificationSettingsActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.privacyaction.PrivacyActionActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.TrackingConsentDetailActivity
import com.app.tgtg.services.sharing.FacebookShareCallback
import com.app.tgtg.services.sharing.ShareAppOption
import com.app.tgtg.services.sharing.SharingButtonTag
import com.facebook.FacebookException
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/*
 * Click listener shared by several screens; [kind] selects the action and
 * [target] is the screen, dialog or view model it acts on.
 */
class ClickDispatcher(val kind: Int, val target: Any) : View.OnClickListener {
    /**
     * Only kind 10 reads the clicked view, whose tag picks the sharing channel; every other kind
     * acts on target alone, whichever view was tapped.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = target as EmbeddedCheckoutFragment
                // The quantity goes up by one until it equals the per-user purchase limit, and a
                // missing item or limit counts as 0. Example: with limit 3, a click at quantity 2
                // calls setQuantity(3), and the next click at 3 shows the limit notice instead.
                // With no current item, a quantity of 0 shows the notice with 0.
                if (fragment.selectedQuantity == (fragment.viewModel.currentItem()?.userPurchaseLimit ?: 0)) {
                    val maxAmountPerCostumer = fragment.viewModel.currentItem()?.userPurchaseLimit ?: 0
                    // binding is dereferenced with !!, so the fragment's view binding must exist
                    // when this click arrives or the branch throws.
                    val maxAmountText = fragment.binding!!.tvMaxQuantity
                    val format = fragment.resources.getString(R.string.checkout_view_max_amount_per_costumer)
                    // The limit is the format string's single argument, so a limit of 3 puts 3
                    // into the text before the notice is made visible.
                    maxAmountText.text = String.format(format, maxAmountPerCostumer)
                    fragment.binding!!.tvMaxQuantity.visibility = View.VISIBLE
                } else {
                    fragment.setQuantity(fragment.selectedQuantity + 1)
                }
            }
            1 -> {
                val activity = target as ItemViewActivity
                // isActive is set to false before the back press is dispatched, so anything
                // reading it sees the item view as inactive while back is handled.
                activity.viewModel.isActive.value = false
                activity.onBackPressedDispatcher.onBackPressed()
            }
            2 -> {
                val fragment = target as LocationPickerFragment
                fragment.hostActivity.onBackPressedDispatcher.onBackPressed()
            }
            3 -> {
                val fragment = target as CookiesDetailHost
                // All three optional consent categories are rejected. The save runs only when the
                // manager reports unsaved changes, so a click with everything already rejected
                // writes nothing.
                fragment.consentManager().rejectAnalytics()
                fragment.consentManager().rejectMarketing()
                fragment.consentManager().rejectPersonalisation()
                if (fragment.consentManager().hasUnsavedChanges()) {
                    fragment.consentManager().saveChanges()
                }
                // Toggles are refreshed after the save so they show the rejected state. The
                // tracked opt-in value is Necessary.
                fragment.updateToggles()
                AnalyticsTracker.instance.trackEvent(AnalyticsEvent.ACTION_TRACKING_OPTIN, "Opt_In", "Necessary")
                // onAccept and onClose are optional; each is invoked only if set, in this order,
                // and both run before dismiss.
                fragment.onAccept?.invoke()
                fragment.onClose?.invoke()
                fragment.dismiss()
            }
            4 -> {
                val fragment = target as SyleTraFragment
                // The discover screen is opened first, then the skip event is logged with
                // Favourite_Prompt as its source.
                fragment.showDiscover(fragment.requireActivity())
                fragment.eventTrackingManager.trackEvent(AnalyticsEvent.ACTION_SKIP_ONBOARDING, "Source", "Favourite_Prompt")
            }
            5 -> {
                val host = target as OnboardingPagerHost
                // Advances the onboarding pager by one page; binding must be non-null here.
                ViewUtils.showNextPage(host.binding!!.onboardingViewPager)
            }
            6 -> {
                val screen = target as MainScreenView
                // The cached lookup may return null, in which case hiding is skipped, but the
                // message bar is refreshed either way.
                screen.findViewCached(R.id.manufacturerPostPurchaseLayout)?.visibility = View.GONE
                screen.presenter.refreshMessageBar()
            }
            7 -> {
                val dialog = target as androidx.appcompat.app.b_2
                dialog.dismiss()
            }
            8 -> {
                val fragment = target as MoreFragment
                val activity = fragment.requireActivity()
                // overridePendingTransition is called right after startActivity so the
                // right-to-left slide applies to this launch.
                activity.startActivity(Intent(activity, ChooseTopicActivity::class.java))
                activity.overridePendingTransition(
                    R.anim.slide_in_from_right_to_left,
                    R.anim.slide_out_from_right_to_left
                )
            }
            9 -> {
                val host = target as ViewHolderHost
                host.clickHandler.handleClick()
            }
            10 -> {
                val activity = target as PurchaseSuccessActivity
                // The INSTAGRAM tag opens a chooser of matching installed apps. Any other tag is
                // cast to SharingButtonTag, and a tag of another type makes that cast throw.
                if (view.tag == SharingButtonTag.INSTAGRAM) {
                    // sharingHelper must be set for the chooser path or the !! throws. The other
                    // path checks it for null instead.
                    val sharingHelper = activity.viewModel.sharingHelper!!
                    val shareIntent = Intent("android.intent.action.SEND")
                    shareIntent.type = "image/*"
                    shareIntent.setPackage("com.instagram.android")
                    val packageManager = sharingHelper.context.packageManager
                    // Lists activities that accept an image SEND restricted to one package. Each
                    // match becomes a ShareAppOption holding its icon, label and class name, and
                    // an empty list is still passed on to the dialog.
                    val apps = sharingHelper.context.packageManager.queryIntentActivities(shareIntent, 0).map { info ->
                        ShareAppOption(
                            info.loadIcon(packageManager),
                            info.loadLabel(packageManager).toString(),
                            info.activityInfo.name
                        )
                    }
                    // The dialog gets the app options plus two callbacks built with kinds 9 and 6
                    // on the same activity.
                    ConfirmationDialog(activity, apps, ActivityCallback(9, activity), ActivityAction(6, activity), activity).show()
                } else {
                    val model: PurchaseSuccessViewModel = activity.viewModel
                    val tag = view.tag as SharingButtonTag
                    // With no sharingHelper the click does nothing. Otherwise isSharing and
                    // isLoading are set true before the channel is chosen, so ordinal 2, which
                    // matches no branch, only sets these two flags.
                    if (model.sharingHelper != null) {
                        model.isSharing.value = true
                        model.isLoading.value = true
                        // Branches are chosen by the enum constant's position, so reordering
                        // SharingButtonTag constants changes which channel each button triggers.
                        when (tag.ordinal) {
                            // Ordinal 0 needs a callback manager and a non-empty share link.
                            // trackShare runs whenever those checks pass, even if sharingHelper
                            // then turns out to be null and nothing is shown.
                            0 -> if (model.callbackManager != null) {
                                val link = model.shareLink()
                                if (!(link == null || link.isEmpty()) && model.callbackManager != null) {
                                    val sharingHelper = model.sharingHelper
                                    if (sharingHelper != null) {
                                        val url = model.shareLink()!!
                                        val callbackManager = model.callbackManager!!
                                        val onShared = androidx.activity.b_2(7, model)
                                        // Link content carrying the campaign hashtag
                                        val contentBuilder = ec.f_2.a_2()
                                        // Each builder is filled before the value built from it is
                                        // read: the hashtag builder's result goes into the content
                                        // builder, and only then is the content built.
                                        contentBuilder.a = Uri.parse(url)
                                        val hashtagBuilder = ec.e_2.a_2()
                                        hashtagBuilder.a = "#TooGoodToGo"
                                        contentBuilder.b = ec.e_2(hashtagBuilder)
                                        val content = ec.f_2(contentBuilder)
                                        // The helper's context is cast to Activity, so a
                                        // non-Activity context throws ClassCastException here.
                                        val shareActivity = sharingHelper.context as Activity
                                        val shareDialog = fc.b_2(shareActivity)
                                        // The handler list is filled from shareDialog.g only when
                                        // it is still null; later shares reuse the stored list.
                                        if (shareDialog.b == null) {
                                            shareDialog.b = shareDialog.g
                                        }
                                        @Suppress("UNCHECKED_CAST")
                                        val modeHandlers = shareDialog.b as List<pb.l_2.a_2>
                                        // First mode handler able to show the content builds the call
                                        var appCall: pb.a_2? = null
                                        // The loop stops at the first handler whose check accepts
                                        // the content. If that handler's build throws
                                        // FacebookException, a call from shareDialog.b() is passed
                                        // with the exception to pb.j_2.d and used instead.
                                        for (handler in modeHandlers) {
                                            if (!handler.a(content)) {
                                                continue
                                            }
                                            appCall = try {
                                                handler.b(content)
                                            } catch (e: FacebookException) {
                                                val fallbackCall = shareDialog.b()
                                                pb.j_2.d(fallbackCall, e)
                                                fallbackCall
                                            }
                                            break
                                        }
                                        // When no handler accepts the content, the same fallback
                                        // runs with a fixed FacebookException message, so call is
                                        // non-null from here on.
                                        val call: pb.a_2 = appCall ?: shareDialog.b().also {
                                            pb.j_2.d(
                                                it,
                                                FacebookException("Unable to show the provided content via the web or the installed version of the Facebook app. Some dialogs are only supported starting API 14.")
                                            )
                                        }
                                        // requestCode stays 0 if the call is flagged as crashing
                                        // or reading its code throws. CrashShieldHandler wraps
                                        // each read so a throwing call yields null or 0 instead of
                                        // propagating.
                                        var requestCode = 0
                                        val dialogActivity = shareDialog.a
                                        // There are two launch paths. An
                                        // ActivityResultRegistryOwner registers a launcher and
                                        // launches only when an intent was produced, while any
                                        // other non-null activity uses startActivityForResult. A
                                        // null activity launches nothing.
                                        if (dialogActivity is ActivityResultRegistryOwner) {
                                            val activityResultRegistry = dialogActivity.activityResultRegistry
                                            val dialogCallbackManager = shareDialog.d
                                            val requestIntent: Intent? = if (!CrashShieldHandler.isObjectCrashing(call)) {
                                                try {
                                                    call.c
                                                } catch (e: Throwable) {
                                                    CrashShieldHandler.handleThrowable(e, call)
                                                    null
                                                }
                                            } else {
                                                null
                                            }
                                            if (requestIntent != null) {
                                                if (!CrashShieldHandler.isObjectCrashing(call)) {
                                                    try {
                                                        requestCode = call.a
                                                    } catch (e: Throwable) {
                                                        CrashShieldHandler.handleThrowable(e, call)
                                                    }
                                                }
                                                // The result callback is built before register
                                                // returns the launcher, so it receives an empty
                                                // ObjectRef that is filled right after registration.
                                                val launcherRef = Ref.ObjectRef<ActivityResultLauncher<Intent>>()
                                                // The registry key embeds the request code, for
                                                // example facebook-dialog-request-0 when the code
                                                // could not be read.
                                                val launcher = activityResultRegistry.register(
                                                    "facebook-dialog-request-$requestCode",
                                                    pb.k_2(),
                                                    pb.i_2(dialogCallbackManager, requestCode, launcherRef)
                                                )
                                                launcherRef.element = launcher
                                                launcher.launch(requestIntent)
                                                call.b()
                                            }
                                            call.b()
                                        } else if (dialogActivity != null) {
                                            val requestIntent: Intent? = if (!CrashShieldHandler.isObjectCrashing(call)) {
                                                try {
                                                    call.c
                                                } catch (e: Throwable) {
                                                    CrashShieldHandler.handleThrowable(e, call)
                                                    null
                                                }
                                            } else {
                                                null
                                            }
                                            if (!CrashShieldHandler.isObjectCrashing(call)) {
                                                try {
                                                    requestCode = call.a
                                                } catch (e: Throwable) {
                                                    CrashShieldHandler.handleThrowable(e, call)
                                                }
                                            }
                                            dialogActivity.startActivityForResult(requestIntent, requestCode)
                                            call.b()
                                        }
                                        // Register the share result callback on the dialog
                                        val shareCallback = FacebookShareCallback(onShared)
                                        // callbackManager must be a pb.e_2 instance or this
                                        // throws. The first manager stored in shareDialog.d is
                                        // kept, and a different later one only logs a warning.
                                        if (callbackManager !is pb.e_2) {
                                            throw FacebookException("Unexpected CallbackManager, please use the provided Factory.")
                                        }
                                        val currentCallbackManager = shareDialog.d
                                        if (currentCallbackManager == null) {
                                            shareDialog.d = callbackManager
                                        } else if (currentCallbackManager !== callbackManager) {
                                            Log.w(
                                                "FacebookDialog",
                                                "You're registering a callback on a Facebook dialog with two different callback managers. It's almost wrong and may cause unexpected results. Only the first callback manager will be used for handling activity result with androidx."
                                            )
                                        }
                                        // shareCallback wraps onShared and is registered with the
                                        // accepted callback manager once the launch has been
                                        // attempted.
                                        shareDialog.c(callbackManager, shareCallback)
                                    }
                                    model.trackShare("Facebook")
                                }
                            }
                            1 -> {
                                // isLoading is set true when it is null or false, and a current
                                // true is left as it is.
                                if (model.isLoading.value != null) {
                                    if (!model.isLoading.value!!) {
                                        model.isLoading.value = true
                                    }
                                } else {
                                    model.isLoading.value = true
                                }
                                // shareOnSnapchat runs on the IO dispatcher inside viewModelScope,
                                // so clearing the view model cancels it. trackShare is called at
                                // once, without waiting for the share to finish.
                                model.viewModelScope.launch(Dispatchers.IO) {
                                    model.shareOnSnapchat()
                                }
                                model.trackShare("Snapchat")
                            }
                            3 -> {
                                val link = model.shareLink()
                                // This branch needs a non-empty share link; with none, no intent
                                // is published and nothing is tracked.
                                if (!(link == null || link.isEmpty())) {
                                    val shareIntent = model.shareIntent
                                    checkNotNull(model.sharingHelper)
                                    val url = model.shareLink()!!
                                    // The hashtag is encoded with Uri.encode before it fills the
                                    // text parameter, and the share link fills the url parameter.
                                    // The VIEW intent is then restricted to one package.
                                    val uri = Uri.parse(
                                        String.format(
                                            "https://twitter.com/intent/tweet?text=%s&url=%s",
                                            Uri.encode("#TooGoodToGo"),
                                            url
                                        )
                                    )
                                    val intent = Intent("android.intent.action.VIEW", uri)
                                    intent.setPackage("com.twitter.android")
                                    // The intent is not started here; it is published through the
                                    // shareIntent value for whatever reads it to launch.
                                    shareIntent.value = intent
                                    model.trackShare("Twitter")
                                }
                            }
                            4 -> {
                                val link = model.shareLink()
                                // The generic share sends only the link as plain text with SEND
                                // and publishes it the same way as the branch above.
                                if (!(link == null || link.isEmpty())) {
                                    val shareIntent = model.shareIntent
                                    checkNotNull(model.sharingHelper)
                                    val text = model.shareLink()!!
                                    val intent = Intent("android.intent.action.SEND")
                                    intent.type = "text/plain"
                                    intent.putExtra("android.intent.extra.TEXT", text)
                                    shareIntent.value = intent
                                    model.trackShare("Other")
                                }
                            }
                        }
                    }
                }
            }
            11 -> {
                val activity = target as AccountDetailsActivity
                activity.onBackPressedDispatcher.onBackPressed()
            }
            12 -> {
                val activity = target as HiddenStoresActivity
                val viewModel: HiddenStoresViewModel = activity.viewModel
                val value2 = viewModel.displayMode().value
                // displayMode flips between 0 and 1. A null value or anything other than 0 becomes
                // 0, and 0 becomes 1.
                if (value2 == null || value2 != 0) {
                    viewModel.displayMode().value = 0
                } else {
                    viewModel.displayMode().value = 1
                }
            }
            13 -> {
                val activity = target as NotificationSettingsActivity
                activity.onBackPressedDispatcher.onBackPressed()
            }
            14 -> {
                val activity = target as PrivacyActionActivity
                // Account deletion gets a warning-styled confirmation whose positive action is
                // DeleteAccount. A data request instead depends on whether the stored e-mail is
                // valid.
                if (activity.viewModel.isDeleteAccount()) {
                    val confirmPopup = ConfirmPopupBuilder(activity)
                    confirmPopup.setTitle(R.string.privacy_delete_account_popup_title)
                    confirmPopup.setMessage(R.string.privacy_delete_account_popup_description)
                    confirmPopup.setPositiveText(R.string.privacy_delete_account_popup_positive_button)
                    confirmPopup.setNegativeText(R.string.privacy_delete_account_popup_negative_button)
                    confirmPopup.positiveBackground = R.drawable.button_primary_warning_bg_states
                    confirmPopup.setPositiveAction(DeleteAccount(activity))
                    confirmPopup.show2()
                } else {
                    val str = activity.viewModel.userDataManager.user.email
                    // An invalid address opens a popup asking for one. Otherwise a confirmation
                    // shows the address as its message and runs RequestData when confirmed.
                    if (ViewUtils.isEmailInvalid(str)) {
                        // Ask for an e-mail address before the data request
                        val emailCheck = EmailCheck(1)
                        val inflater = activity.getSystemService("layout_inflater") as LayoutInflater
                        val popupView = inflater.inflate(R.layout.email_confirm_popup, null)
                        val popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        // All five views must exist in email_confirm_popup, because each lookup is
                        // forced with !! and a missing id throws.
                        val btnPositive: View = popupView.findViewById<Button>(R.id.btnPositive)!!
                        val btnNegative: View = popupView.findViewById<Button>(R.id.btnNegative)!!
                        val etEmail = popupView.findViewById<EditText>(R.id.etEmail)!!
                        val tvError = popupView.findViewById<TextView>(R.id.tvError)!!
                        val popupExterior = popupView.findViewById<View>(R.id.clPopupExterior)!!
                        // Tapping outside the card, the positive button and the negative button
                        // are each wrapped in SafeClickListener. ConfirmEmail receives the field,
                        // check, error text and window it needs to validate and close the popup.
                        popupExterior.setOnClickListener(SafeClickListener(androidx.fragment.app.a0_2(8, popupWindow)))
                        btnPositive.setOnClickListener(
                            SafeClickListener(ConfirmEmail(activity, etEmail, emailCheck, tvError, popupWindow))
                        )
                        btnNegative.setOnClickListener(SafeClickListener(ActionConsumer(9, popupWindow)::accept))
                        // Focusable so the e-mail field can take keyboard input. Resizing keeps the
                        // popup above the keyboard.
                        popupWindow.isFocusable = true
                        popupWindow.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                        // The popup is centred over rootLayout, and it is only shown after
                        // focusability and soft input mode are set.
                        popupWindow.showAtLocation(activity.binding.rootLayout, Gravity.CENTER, 0, 0)
                        val systemService = activity.getSystemService("input_method") as InputMethodManager
                        // Forced, so the keyboard opens together with the popup.
                        systemService.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
                        // Any dismissal of the popup runs CancelEmailPopupAction. The background
                        // is dimmed after the window is shown.
                        popupWindow.setOnDismissListener(CancelEmailPopupAction(activity))
                        ViewUtils.dimBackground(popupWindow)
                    } else {
                        val confirmPopup = ConfirmPopupBuilder(activity)
                        confirmPopup.setTitle(R.string.privacy_request_data_popup_description)
                        // str is dereferenced with !!, so this path throws if the e-mail is null
                        // and isEmailInvalid did not flag it.
                        confirmPopup.message = str!!
                        confirmPopup.setPositiveText(R.string.privacy_request_data_popup_positive_button)
                        confirmPopup.setNegativeText(R.string.privacy_request_data_popup_negative_button)
                        confirmPopup.setPositiveAction(RequestData(activity))
                        confirmPopup.show2()
                    }
                }
            }
            15 -> {
                val activity = target as TrackingConsentDetailActivity
                activity.onBackPressedDispatcher.onBackPressed()
            }
            16 -> {
                val dialog = target as ConfirmationDialog
                dialog.dismiss()
                // The dialog is dismissed before cancelAction runs.
                dialog.cancelAction.run()
            }
            17 -> {
                target as androidx.activity.o_2
                ServiceLocator.getInstance()
            }
            else -> {
                // Every kind without its own branch casts target to pb.o0_2 and calls cancel() on
                // it.
                val dialog = target as pb.o0_2
                dialog.cancel()
            }
        }
    }
}
