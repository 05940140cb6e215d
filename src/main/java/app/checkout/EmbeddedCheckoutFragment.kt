/*
 * Runs a bottom-sheet checkout for one item, from its notices through quantity and price to the
 * choice of payment method. onCreateView binds the layout by hand, and onViewCreated fills the
 * views from the arguments and the activity-scoped view model, then subscribes to the view model's
 * events. Those events move the sheet between steps through goToStep, which cross-fades out the
 * view at currentStep and fades in the chosen one. Once payment methods arrive, loadPaymentMethods
 * decides what the buy button does and says (saved card, voucher, Google Pay or the options list),
 * and setQuantity keeps the quantity, the price rows and the arrow states in agreement. Paying
 * leaves through startPayment, which packs the order details into PaymentFragment's arguments; a
 * manufacturer's item first passes through CheckoutDialogFragment's address step, which answers
 * through onResult and onFailure.
 */
package app.checkout

import adapters.PaymentMethodAdapter
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.core.widget.TextViewCompat
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton
import androidx.activity.addCallback
import androidx.annotation.StringRes
import androidx.annotation.UiThread
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.util.Consumer
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.selvenex.ActivityStateObserver
import com.app.tgtg.model.remote.order.response.CreateOrderResponse
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.adyen.checkout.card.NavigationClickListener
import com.adyen.checkout.components.model.paymentmethods.PaymentMethod
import com.adyen.checkout.components.model.payments.Amount
import com.adyen.checkout.googlepay.GooglePayComponent
import com.app.tgtg.R
import com.app.tgtg.activities.checkout.viewmodels.EmbeddedCheckoutViewModel
import com.app.tgtg.customview.PreferredBuyButton
import com.app.tgtg.customview.TGTGLoadingView
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.item.response.PackagingOptions
import com.app.tgtg.model.remote.payment.CardStatus
import com.app.tgtg.model.remote.payment.PaymentMethodWrapper
import com.app.tgtg.model.remote.payment.PaymentMethods
import com.app.tgtg.model.remote.payment.PaymentType
import com.app.tgtg.model.remote.payment.PriceCalculation
import com.app.tgtg.model.remote.payment.response.PaymentMethodsState
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import config.ServerConfigurationManager
import dagger.hilt.android.internal.managers.FragmentComponentManager
import databinding.EmbeddedCheckoutBinding
import databinding.LayoutBinding
import kotlinx.coroutines.launch
import org.json.JSONObject
import payment.GooglePayConfigBuilder
import pricing.toPriceString
import app.checkout.ui.ErrorFragment
import ui.FeeInfoView
import app.checkout.ui.CheckoutDialogFragment
import app.checkout.ui.FakeDoorVoucherDialog
import app.checkout.ui.LoadingOverlay
import ui.PaymentDialog
import ui.SnackbarPopup
import ui.VoucherDialog
import app.util.AnimatorEndListener as AnimationListener
import app.util.PickupUtils
import app.util.dpToPx
import app.util.isNetworkAvailable
import app.util.isTextEmpty
import app.util.itemInformationText
import app.helpers.BottomSheetHelper
import kotlin.math.max
import kotlin.math.min

/**
 * A bottom-sheet checkout with three step views (notices, quantity and price, payment options). It
 * hands off to PaymentFragment (the payment sheet), dismissing itself, to take payment.
 */
class EmbeddedCheckoutFragment : BaseCheckoutFragment(), VoucherDialog.Listener, PaymentDialog.Listener,
    CheckoutDialogFragment.CheckoutCallbacks {
    /**
     * Created on first use by showLoadingOverlay and reused after that; most transitions hide it,
     * and onDestroyView cleans it up.
     */
    @JvmField var loadingOverlay: LoadingOverlay? = null
    /**
     * Set in onCreateView from the views it looks up, and null both before that and after
     * onDestroyView.
     */
    @JvmField var binding: EmbeddedCheckoutBinding? = null
    /**
     * Read from the "item" argument in onViewCreated. startPayment and showPriceBreakdown do
     * nothing useful while it is null.
     */
    private var item: Item? = null
    /**
     * Each loadPaymentMethods call builds a new one over the view model's wrapped methods; the
     * observers only ask the current one to redraw.
     */
    var paymentAdapter: PaymentMethodAdapter? = null

    /**
     * onBackClicked dismisses it, if set, before tracking the back choice.
     */
    private var pendingDialog: VoucherDialog? = null

    /**
     * Known only once the dialog has been shown (see onCreateDialog's show listener), so earlier
     * calls through ?. do nothing.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    /**
     * Scoped to the activity, so quantity, selection, loaded methods and the pending order outlive
     * a dismissed sheet and are there for the next one in the same activity.
     */
    val viewModel: EmbeddedCheckoutViewModel by activityViewModels()

    /**
     * Holds the dismissed flag last passed to closePaymentDialog or resetCheckout.
     */
    private var isDismissed: Boolean = false

    /**
     * closePaymentDialog dismisses it and sets it to null.
     */
    private var currentDialog: PaymentDialog? = null

    /**
     * Index into steps of the view now on screen. goToStep updates it only when its fade-out ends,
     * so for about 200 ms after a call it still names the old step. The back handler and
     * onPaymentMethodsShown both read it.
     */
    private var currentStep: Int = 0

    // Step views: 0 = allergens, 1 = checkout, 2 = payment options
    private val steps = ArrayList<View>(4)
    /**
     * Wall-clock milliseconds, stamped by onContinueClicked and passed to PaymentFragment. It
     * keeps its last value, which is zero at first, when startPayment is reached without an order
     * event.
     */
    private var orderCreatedAt: Long = 0

    /**
     * Reacts to the payment-methods fetch. Success fills the sheet, the two no-methods states send
     * it back to step 1 with an error, and any other state only hides the overlay.
     */
    private val stateObserver = Observer<PaymentMethodsState> { state ->
        when (state) {
            PaymentMethodsState.SUCCESS -> {
                // The methods are read only on success. Even then, loadPaymentMethods returns
                // early if the list is null or empty.
                loadPaymentMethods()
            }
            PaymentMethodsState.NO_PAYMENT_METHODS_AVAILABLE,
            PaymentMethodsState.USER_COUNTRY_NOT_SUPPORTED -> {
                loadingOverlay?.hide()

                // Before the error shows, this returns to the quantity step, dismisses any payment
                // dialog and clears the pending order.
                closePaymentDialog(false)
                showErrorPopup(R.string.generic_err_undefined_error)
            }
            else -> {
                loadingOverlay?.hide()
            }
        }
    }

    /**
     * Views are looked up in a fixed order, and the first required one that is missing stops the
     * binding. Its resource name then goes into the exception, so a layout change fails at once
     * and not later on a null view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the dialog fragment adds the returned view itself.
        val view = inflater.inflate(R.layout.embedded_checkout, container, false)
        // Throws ClassCastException if the layout's root is not a CoordinatorLayout.
        val root = view as CoordinatorLayout
        // Holds the id of the view being looked up, so a missing one can be reported
        var id = R.id.btnAllergensPositive
        // The labelled run returns null at the first missing view, which leaves id holding that
        // view's id for the message below.
        val newBinding = run bind@{
            val btnAllergensPositive = ViewBindings.findChildViewById<Button>(view, id) ?: return@bind null
            id = R.id.btnBuy
            val btnBuy = ViewBindings.findChildViewById<Button>(view, id) ?: return@bind null
            // The Google Pay button is optional: if it is missing, the binding's field is null
            // rather than the binding failing, and id is not moved to it.
            val btnGooglePayBlack = ViewBindings.findChildViewById<View>(view, R.id.btnGooglePayBlack)?.let {
                LayoutBinding(0, it as RelativeLayout)
            }
            id = R.id.btnPaymentOther
            val btnPaymentOther = ViewBindings.findChildViewById<Button>(view, id) ?: return@bind null
            id = R.id.btnPrefBuy
            val btnPrefBuy = ViewBindings.findChildViewById<PreferredBuyButton>(view, id) ?: return@bind null
            id = R.id.donationOne
            val donationOne = ViewBindings.findChildViewById<ToggleButton>(view, id) ?: return@bind null
            id = R.id.donationQuantitySelector
            val donationQuantitySelector = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@bind null
            id = R.id.donationThree
            val donationThree = ViewBindings.findChildViewById<ToggleButton>(view, id) ?: return@bind null
            id = R.id.donationTwo
            val donationTwo = ViewBindings.findChildViewById<ToggleButton>(view, id) ?: return@bind null
            // Looked up but neither kept nor required.
            ViewBindings.findChildViewById<TextView>(view, R.id.googlePayHelperText)
            id = R.id.ivDecreaseQuantity
            val ivDecreaseQuantity = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@bind null
            id = R.id.ivIncreaseQuantity
            val ivIncreaseQuantity = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@bind null
            id = R.id.line3
            // Views such as this one must exist but are not passed into the binding; the same
            // holds for loadingView, pickupIcon, title, the two warning texts and tvTitle.
            ViewBindings.findChildViewById<View>(view, id) ?: return@bind null
            id = R.id.ll3dsWarning
            val ll3dsWarning = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@bind null
            id = R.id.llAllergens
            val llAllergens = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@bind null
            id = R.id.llAllergensList
            val llAllergensList = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@bind null
            id = R.id.llCheckout
            val llCheckout = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@bind null
            id = R.id.llContainer
            val llContainer = ViewBindings.findChildViewById<FrameLayout>(view, id) ?: return@bind null
            id = R.id.llFeeWarning
            val llFeeWarning = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@bind null
            id = R.id.llPaymentMethods
            val llPaymentMethods = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@bind null
            id = R.id.llPaymentOptions
            val llPaymentOptions = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@bind null
            id = R.id.loadingView
            ViewBindings.findChildViewById<TGTGLoadingView>(view, id) ?: return@bind null
            id = R.id.oldLayout
            val oldLayout = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@bind null
            id = R.id.optionList
            val optionList = ViewBindings.findChildViewById<RecyclerView>(view, id) ?: return@bind null
            id = R.id.pickup
            val pickup = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@bind null
            id = R.id.pickupIcon
            ViewBindings.findChildViewById<ImageView>(view, id) ?: return@bind null
            id = R.id.priceLoader
            val priceLoader = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@bind null
            id = R.id.priceParts
            val priceParts = ViewBindings.findChildViewById<ListView>(view, id) ?: return@bind null
            id = R.id.quantityAndPrice
            val quantityAndPrice = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@bind null
            id = R.id.quantitySelector
            val quantitySelector = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@bind null
            id = R.id.title
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind null
            id = R.id.tv3dsWarning
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind null
            id = R.id.tvFeeWarning
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind null
            id = R.id.tvItemName
            val tvItemName = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind null
            id = R.id.tvMaxQuantity
            val tvMaxQuantity = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind null
            id = R.id.tvPickupTime
            val tvPickupTime = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind null
            id = R.id.tvSelectQuantity
            val tvSelectQuantity = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind null
            id = R.id.tvSelectedQuantity
            val tvSelectedQuantity = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind null
            id = R.id.tvStoreName
            val tvStoreName = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind null
            id = R.id.tvTerms
            val tvTerms = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind null
            id = R.id.tvTitle
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind null

            // The arguments must follow EmbeddedCheckoutBinding's constructor order, and
            // btnGooglePayBlack is the only nullable one.
            EmbeddedCheckoutBinding(
                root, btnAllergensPositive, btnBuy, btnGooglePayBlack,
                btnPaymentOther, btnPrefBuy, donationOne, donationQuantitySelector,
                donationThree, donationTwo, ivDecreaseQuantity, ivIncreaseQuantity, ll3dsWarning,
                llAllergens, llAllergensList, llCheckout, llContainer,
                llFeeWarning, llPaymentMethods, llPaymentOptions, oldLayout,
                optionList, pickup, priceLoader, priceParts,
                quantityAndPrice, quantitySelector, tvItemName, tvMaxQuantity, tvPickupTime,
                tvSelectQuantity, tvSelectedQuantity, tvStoreName, tvTerms
            )
        }
        // Example: if R.id.btnBuy is absent, id still holds R.id.btnBuy and the message names that
        // resource.
        if (newBinding == null) {
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        binding = newBinding
        return root
    }


    /**
     * Sets the sheet up in a fixed order: arguments and analytics, then the notices, the starting
     * step chosen by the factory flag, click handlers, view-model observers, static texts, loading
     * of payment methods, the donation layout and the start events. The steps list must be filled
     * before any delayed goToStep runs.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // A new sheet has no order yet (the view model outlives an earlier sheet); a restored one keeps its own.
        if (savedInstanceState == null) viewModel.clearPendingOrder()

        // The companion's factories write these keys. Only newInstance requires a non-null
        // returnUrl; the others may pass null, which leads to the dismiss below.
        item = requireArguments().getParcelable("item")
        val returnUrl = requireArguments().getString("return_url")

        // Must be set before anything below asks isDonation, including the analytics property just
        // after it.
        viewModel.isDonation = requireArguments().getString("enter_from") == "donation"
        // A donation is reported as DONATION even when the item is a manufacturer's, because its
        // case is checked first.
        AnalyticsTracker.setSuperProperties(
            mapOf(
                "Current_Purchase_Flow" to
                        when {
                            viewModel.isDonation -> "DONATION"
                            viewModel.isManufacturerItem() -> "DELIVERY"
                            else -> "MAGIC_BAG"
                        }
            )
        )

        // The super property above is already set, but nothing else is prepared before dismissing,
        // and no observer is registered.
        if (item == null || returnUrl == null) {
            dismiss()
            return
        }

        viewModel.saveStateHandle.c("item", item)


        // The notices step's confirm button only collapses the sheet and does not change the step
        // itself.
        binding!!.btnAllergensPositive.setOnClickListener {
            bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_COLLAPSED)
        }
        // First notice: allergens for a magic bag, food info for a manufacturer's item. A magic
        // bag gets the text with a link, and the link itself, only when its allergens info is
        // shown on checkout and has a url; otherwise it gets the plain text and no link. A
        // manufacturer's item links its own food-info url, and the view model's when that is null.
        FeeInfoView(
            requireActivity(),
            if (viewModel.isManufacturerItem()) R.drawable.ic_bag_icon else R.drawable.ic_magic_bag,
            if (viewModel.isManufacturerItem()) getString(R.string.mnu_allergens_popup_title_manufacture) else getString(
                R.string.allergens_popup_title
            ),
            if (!viewModel.isManufacturerItem()) {
                if (item?.information?.allergensInfo?.shownOnCheckout == true) {
                    if (item?.information?.allergensInfo?.url != null) {
                        getString(R.string.allergens_popup_text_with_url)
                    } else getString(R.string.allergens_popup_text_v2)
                } else {
                    getString(R.string.allergens_popup_text_v2)
                }
            } else getString(R.string.mnu_allergens_popup_text_v2),
            0,
            if (!viewModel.isManufacturerItem()) {
                if (item?.information?.allergensInfo?.shownOnCheckout == true) {
                    if (item?.information?.allergensInfo?.url != null) {
                        item!!.information.allergensInfo!!.url
                    } else null
                } else null
            } else {
                item?.information?.manufacturerInformation?.foodInfoUrl
                    ?: viewModel.foodInfoUrl()
            },
            viewModel.isManufacturerItem()
        ).also {
            binding!!.llAllergensList.addView(it)
        }


        // After the first notice, further notices are added in order: a pickup date that is not
        // today, then at most one packaging notice.
        item?.let { item ->

            if (!PickupUtils.isToday(item.pickupInterval.intervalStart)) {
                FeeInfoView(
                    requireActivity(),
                    R.drawable.ic_collection_timer,
                    getString(R.string.item_view_directions_certain_date_alert_header),
                    getString(
                        R.string.item_view_directions_certain_date_alert_description,
                        PickupUtils.formatDate(
                            requireContext(),
                            this@EmbeddedCheckoutFragment.item!!.pickupInterval.intervalStart
                        ),
                        PickupUtils.formatTime(
                            PickupUtils.parseDate(
                                this@EmbeddedCheckoutFragment.item!!.pickupInterval.intervalStart
                            )
                        )
                    ),
                    1,
                ).also {
                    binding!!.llAllergensList.addView(it)
                }
            }

            // Only three packaging options add a notice, and any other value adds nothing.
            when (this@EmbeddedCheckoutFragment.item!!.information.packagingOption) {
                PackagingOptions.MUST_BRING_PACKAGING -> {
                    binding!!.llAllergensList.addView(
                        FeeInfoView(
                            requireActivity(),
                            R.drawable.ic_recycler,
                            getString(R.string.item_view_directions_packaging_alert_header),
                            getString(R.string.item_view_directions_packaging_alert_description),
                            2,
                        )
                    )
                }
                PackagingOptions.ADDITIONAL_CHARGES_MAY_APPLY -> {
                    binding!!.llAllergensList.addView(
                        FeeInfoView(
                            requireActivity(),
                            R.drawable.ic_packaging_fee_info,
                            getString(R.string.item_view_packaging_additional_charge_alert_title),
                            getString(R.string.item_view_packaging_additional_charge_alert_description),
                            2,
                        )
                    )
                }
                PackagingOptions.ADDITIONAL_CHARGES_MANDATED -> {
                    binding!!.llAllergensList.addView(
                        FeeInfoView(
                            requireActivity(),
                            R.drawable.ic_packaging_fee_info,
                            getString(R.string.item_view_packaging_additional_mandated_charge_alert_title),
                            getString(R.string.item_view_packaging_additional_mandated_charge_alert_description),
                            2,
                        )
                    )
                }
                else -> {
                }
            }
        }

        // The order of these adds fixes the step numbers used throughout, as in goToStep(1) and
        // currentStep > 1 in the back handler.
        steps.add(binding!!.llAllergens)
        steps.add(binding!!.llCheckout)
        steps.add(binding!!.llPaymentOptions)

        // Re-entry after a cancelled payment. The step-1 view is shown and currentStep is set at
        // once, without animation, so the notices never flash. About 100 ms later, goToStep(1)
        // applies step 1's loader and button states.
        if (requireArguments().getBoolean("should_cancel", false)) {
            Handler(Looper.getMainLooper()).postDelayed({
                if (binding != null) goToStep(1)
            }, 100)

            binding!!.llAllergens.visibility = View.GONE
            binding!!.llCheckout.visibility = View.VISIBLE
            currentStep = 1

            // show_dialog restarts the reservation after about 500 ms, after the step-1 post has
            // run. Both posts do nothing if the view is gone by then.
            val showDialog = requireArguments().getBoolean("show_dialog", false)
            Handler(Looper.getMainLooper()).postDelayed({
                if (showDialog && binding != null) {
                    startPaymentFlow()
                }
            }, 500)
        } else if (requireArguments().getBoolean("no_provider_installed", false)) {
            // No payment provider installed: the same jump to step 1, then the cancellation text
            // as an error popup after about 100 ms.
            binding!!.llAllergens.visibility = View.GONE
            binding!!.llCheckout.visibility = View.VISIBLE
            currentStep = 1

            Handler(Looper.getMainLooper()).postDelayed({
                showErrorPopup(R.string.order_has_been_canceled_dialog_description)
            }, 100)

        } else if (requireArguments().getBoolean("user_aborted", false)) {
            // The user backed out of payment: step 1, then the cancelled popup after about 500 ms.
            binding!!.llAllergens.visibility = View.GONE
            binding!!.llCheckout.visibility = View.VISIBLE
            currentStep = 1
            Handler(Looper.getMainLooper()).postDelayed({
                showCanceledPopup()
            }, 500)
        } else {
            // A fresh start begins on the notices step.
            currentStep = 0
        }


        // Both buy and the Google Pay button start the reservation with whatever method is
        // selected at that moment.
        androidx.activity.o_2.setSafeOnClickListener(binding!!.btnBuy) {
            startPaymentFlow()
        }
        binding!!.btnGooglePayBlack?.content?.let {
            androidx.activity.o_2.setSafeOnClickListener(it) {
                startPaymentFlow()
            }
        }
        // Locks itself and shows the overlay before creating the order, so a quick second tap
        // cannot start another. resetCheckout, goToStep(1) and the back handler turn it on again.
        androidx.activity.o_2.setSafeOnClickListener(binding!!.btnPaymentOther) {
            showLoadingOverlay()
            setOtherPaymentEnabled(false)

            AnalyticsTracker.trackEventProperty(
                AnalyticsEvent.ACTION_SELECT_OTHER_PAYMENT_METHOD,
                "Manufacturers_Item",
                viewModel.isManufacturerItem()
            )
            viewModel.createOrder(false)
        }

        val model = viewModel

        // Redraws the options list when the wrapped methods change. Before loadPaymentMethods has
        // built an adapter, this does nothing.
        model.paymentMethodWrappers.observeEvent(viewLifecycleOwner, Observer<List<PaymentMethodWrapper>> {
            paymentAdapter?.notifyDataSetChanged()
        })

        model.state.observeEvent(viewLifecycleOwner, stateObserver)

        // An order message means an order is under way. The overlay and an unclickable buy button
        // block a second reservation until resetCheckout restores clicks.
        model.orderMessage.observeEvent(viewLifecycleOwner, Observer<String> {
            showLoadingOverlay()
            binding?.btnBuy?.isClickable = false
        })

        // Lets the view model turn the buy button on or off directly.
        model.mainButtonState.observeEvent(viewLifecycleOwner, Observer<Boolean> {
            setPayEnabled(it)
        })

        // A null message gives the undefined-error text and any other message the try-again text;
        // the message itself is never shown.
        model.showError.observeEvent(viewLifecycleOwner, Observer<String?> { message ->
            if (message == null) {
                showErrorPopup(R.string.generic_err_undefined_error)
            } else {
                showErrorPopup(R.string.generic_error_try_again)
            }
        })

        // The Boolean passed through becomes closePaymentDialog's dismissed flag.
        model.useVoucher.observeEvent(viewLifecycleOwner, Observer<Boolean> {
            closePaymentDialog(it)
        })

        // A reservation the server refused (sold out, over the limit, ...): its error dialog.
        @Suppress("UNCHECKED_CAST")
        (model.alert.value as LiveData<Any?>).observeEvent(viewLifecycleOwner, ActivityStateObserver(1, this))

        // A request of the sheet that failed (the order, its payment methods, the address): the
        // error, and the sheet back at its first step.
        @Suppress("UNCHECKED_CAST")
        model.getErrorEvent().observeEvent(viewLifecycleOwner, SwitchingObserver(0, this) as Observer<Throwable>)

        model.startPayment.observeEvent(viewLifecycleOwner, Observer<PaymentMethods> {
            // A manufacturer's item is delivered: its order takes the address step before payment.
            if (viewModel.isManufacturerItem()) {
                viewModel.selectPaymentMethod(it)
                // Each order's address is saved anew: the step opens on the form.
                viewModel.addressSaved.value = false
                // Hidden first so that the overlay does not sit over the address dialog, which
                // answers through onResult, onFailure and onDismissed.
                loadingOverlay?.hide()
                CheckoutDialogFragment(this).show(childFragmentManager, "checkout_dialog")
            } else {
                startPayment(it)
            }
        })

        // The flag picks onContinueClicked's path: true pays at once with a fallback method, false
        // opens the options step.
        model.orderCreated.observeEvent(viewLifecycleOwner, Observer<Boolean> {
            onContinueClicked(it)
        })

        // Same steps as the other-payment button's handler, for when the view model asks for that
        // flow itself.
        model.startDifferentPaymentFlow.observeEvent(viewLifecycleOwner, Observer<Any?> {
            showLoadingOverlay()
            setOtherPaymentEnabled(false)

            AnalyticsTracker.trackEventProperty(
                AnalyticsEvent.ACTION_SELECT_OTHER_PAYMENT_METHOD,
                "Manufacturers_Item",
                viewModel.isManufacturerItem()
            )
            viewModel.createOrder(false)
        })

        // The store name is hidden when it is empty and for a manufacturer's item.
        val storeName = model.storeName()

        if (!isTextEmpty(storeName) && !viewModel.isManufacturerItem()) {
            binding!!.tvStoreName.text = storeName
        } else
            binding!!.tvStoreName.visibility = View.GONE

        // An empty information text hides the item-name line.
        model.currentItem()?.let {
            val informationText = itemInformationText(context, it)

            if (isTextEmpty(informationText)) {
                binding!!.tvItemName.visibility = View.GONE
            } else {
                binding!!.tvItemName.text =
                    informationText
            }
        }

        // Skipped entirely when the item has no state. Otherwise a donation hides the pickup line,
        // a manufacturer's item shows its estimated delivery, and any other item shows the
        // formatted pickup window. With no interval, the line keeps the layout's text.
        model.currentItem()?.itemState?.let { state ->
            val pickupInterval = model.currentItem()?.pickupInterval
            if (viewModel.isDonation) {
                binding!!.pickup.visibility = View.GONE
            } else if (viewModel.isManufacturerItem()) {

                binding!!.tvPickupTime.text =
                    String.format(
                        getString(R.string.mnu_checkout_embedded_delivery_time),
                        item?.information?.manufacturerInformation?.estimatedDelivery
                    )
            } else if (pickupInterval != null) {
                binding!!.tvPickupTime.text =
                    PickupUtils.formatPickupTime(requireContext(), pickupInterval, state, false)
            }
        }

        // Only the opening tag is built here. The closing tag goes in as a separate argument, so
        // the translated string places both around its own link words.
        val termsUrl = "<a href='${ServerConfigurationManager.getConfig().termsUrl}'>"

        val highlightedText: String

        // The manufacturer text receives viewModel.foodInfoUrl() in the place where the other
        // branch receives the anchor tag.
        if (viewModel.isManufacturerItem()) {
            highlightedText = String.format(
                resources.getString(R.string.mnu_checkout_overview_terms),
                viewModel.foodInfoUrl(),
                "</a>"
            )
        } else {
            highlightedText = String.format(
                resources.getString(R.string.checkout_view_terms_and_privacy_policy),
                termsUrl,
                "</a>"
            )
        }


        // Below API 24, the one-argument fromHtml is used; FROM_HTML_MODE_LEGACY is the flag form
        // of that behaviour on newer releases.
        val fromHtml =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(
                    highlightedText,
                    Html.FROM_HTML_MODE_LEGACY
                )
            } else {
                Html.fromHtml(highlightedText)
            }
        // Copied into a SpannableString so that the link spans can be swapped in place.
        val spanned = SpannableString(fromHtml)

        binding?.apply {
            // Links are gray for every item; a manufacturer's item also gets black body text and
            // 16 dp side margins.
            tvTerms.setLinkTextColor(
                ContextCompat.getColorStateList(
                    requireContext(),
                    R.color.gray
                )
            )

            if (viewModel.isManufacturerItem()) {

                tvTerms.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.black
                    )
                )

                val layoutParams =
                    tvTerms.layoutParams as LinearLayout.LayoutParams
                layoutParams.marginStart = 16.dpToPx()
                layoutParams.marginEnd = 16.dpToPx()

                tvTerms.layoutParams = layoutParams
            }
        }

        // Each URLSpan produced by the HTML is replaced by a LegalLinkSpan over the same range, so
        // taps open the in-app web view. Example: a span over characters 10 to 25 is removed, and
        // a LegalLinkSpan is set over 10 to 25.
        val spans = spanned.getSpans(0, spanned.length, URLSpan::class.java)

        for (span in spans) {
            val url = span.url
            val newSpan = LegalLinkSpan(url)
            val start = spanned.getSpanStart(span)
            val end = spanned.getSpanEnd(span)

            spanned.removeSpan(span)
            spanned.setSpan(newSpan, start, end, 0)
        }

        // Without LinkMovementMethod the spans would be drawn, but taps would never reach onClick.
        binding!!.tvTerms.movementMethod =
            LinkMovementMethod.getInstance()
        binding!!.tvTerms.text = spanned


        // Whether a fee is configured decides whether the fee warning shows; with none, the
        // warning is gone.
        val bankTransactionFee =
            ServerConfigurationManager.getConfig().bankTransactionFee
        val feeText = if (bankTransactionFee == null) null else "$bankTransactionFee%"
        androidx.activity.o_2.setVisibleOrGone(binding!!.llFeeWarning, feeText != null)

        val showCardIssueWarning =
            ServerConfigurationManager.getConfig().showCardIssueWarning
        androidx.activity.o_2.setVisibleOrGone(binding!!.ll3dsWarning, showCardIssueWarning)

        // Buy starts disabled. It is turned on by goToStep(1) with loaded methods, by
        // loadPaymentMethods and by the mainButtonState event.
        setPayEnabled(false)

        if (model.shouldLoadPaymentMethods) {


            // Both quantity arrows are grey and unclickable until the methods load, after which
            // setQuantity sets their real state.
            setPayButtonEnabled(false)
            setBuyEnabled(false)


            // Methods loaded by an earlier sheet in the same activity are reused without a fetch.
            // Otherwise the fetch runs in the view model's scope, and its result arrives through
            // stateObserver.
            if (viewModel.paymentMethodsLoaded && viewModel.availablePaymentMethods() != null) {
                loadingOverlay?.hide()
                loadPaymentMethods()
            } else {
                showLoadingOverlay()

                model.viewModelScope.launch {
                    model.fetchPaymentMethods()
                }
            }

        }

        // Donations skip the notices step and the quantity arrows, and choose one of three
        // amounts.
        if (model.isDonation) {
            currentStep = 1
            binding!!.llAllergens.visibility = View.GONE
            binding!!.llCheckout.visibility = View.VISIBLE

            // The price area shows only once methods are loaded; until then the loader stands in
            // for it.
            if (model.paymentMethodsLoaded) {
                binding!!.quantityAndPrice.visibility = View.VISIBLE
                binding!!.priceLoader.visibility = View.GONE
            } else {
                binding!!.quantityAndPrice.visibility = View.GONE
                binding!!.priceLoader.visibility = View.VISIBLE
            }

            // Amount one is preselected, matching the setQuantity(1) that loadPaymentMethods does
            // for donations.
            binding!!.donationOne.isChecked = true
            binding!!.donationTwo.isChecked = false
            binding!!.donationThree.isChecked = false

            binding!!.donationOne.setOnClickListener(ClickDispatcher2(0, this@EmbeddedCheckoutFragment))
            binding!!.donationTwo.setOnClickListener {
                setSelectedOption(2)
            }
            binding!!.donationThree.setOnClickListener {
                setSelectedOption(3)
            }
            // Donations hide the terms and swap the quantity label and selector for the amount
            // ones.
            binding!!.tvTerms.visibility = View.GONE
            binding!!.tvSelectQuantity.text =
                resources.getString(R.string.checkout_view_label_donation_amount)
            binding!!.donationQuantitySelector.visibility = View.VISIBLE
            binding!!.quantitySelector.visibility = View.GONE
        }

        AnalyticsTracker.trackEvent(
            AnalyticsEvent.CORE_PURCHASE_STARTED,
            hashMapOf(
                "Is_Donation" to viewModel.isDonation,
                "Manufacturers_Item" to viewModel.isManufacturerItem(),
                "Source" to ((viewModel.saveStateHandle.b("fillerType") as String?) ?: "")
            )
        )

        AnalyticsTracker.trackEvent(
            AnalyticsEvent.BRAZE_CORE_PURCHASE_STARTED,
            hashMapOf(
                "Store_Name" to viewModel.storeName(),
                "Manufacturers_Item" to viewModel.isManufacturerItem()
            )
        )
    }

    /**
     * Receives the orderCreated flag, and both paths stamp orderCreatedAt. true pays at once with
     * the selected method or, with none selected, the first available one; with no methods at all,
     * nothing further happens here. false hides the overlay and opens the payment options.
     */
    override fun onContinueClicked(triggerFallback: Boolean) {
        if (triggerFallback) {
            var fallbackSelectedPaymentMethod = viewModel.selectedPaymentMethod

            if (fallbackSelectedPaymentMethod == null) {
                fallbackSelectedPaymentMethod = viewModel.availablePaymentMethods()?.get(0)
            }

            // Stamped before payment starts so that PaymentFragment receives this order's time.
            orderCreatedAt = System.currentTimeMillis()

            if (fallbackSelectedPaymentMethod != null) {
                viewModel.selectPaymentMethod(fallbackSelectedPaymentMethod)
                startPayment(fallbackSelectedPaymentMethod)
            }
        } else {
            loadingOverlay?.hide()

            orderCreatedAt = System.currentTimeMillis()
            trackPaymentOptionsPresented()
        }
    }

    /**
     * Hands off to PaymentFragment. Without an item id, it instead hides the overlay, clears the
     * pending order, returns to step 1 and shows a toast.
     */
    private fun startPayment(paymentMethod: PaymentMethods) {
        if (item?.information?.itemId == null) {
            loadingOverlay?.hide()

            closePaymentDialog(false)
            goToStep(1)
            Toast.makeText(
                requireContext(),
                getString(R.string.generic_err_undefined_error),
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        // Values are copied to locals before the with block, where this refers to the new
        // PaymentFragment.
        val isDonation = viewModel.isDonation
        // Relies on onViewCreated having already dismissed any launch without return_url.
        val returnUrl = requireArguments().getString("return_url")!!
        val createdAt = orderCreatedAt
        val itemId = item!!.information.itemId!!
        val brainTreeToken = viewModel.brainTreeToken

        // The keys written here are the ones PaymentFragment reads, so both sides must be
        // kept in step.
        with(PaymentFragment()) {
            arguments = Bundle().apply {
                putParcelable("selectedPaymentMethod", paymentMethod)
                this.putBoolean("isDonation", isDonation)
                this.putString("returnUrl", returnUrl)
                this.putLong("orderCreatedAt", createdAt)
                this.putString("itemId", itemId)
                this.putString("brainTreeToken", brainTreeToken)
            }

            // Dismissed before the payment sheet shows; allowing state loss lets this run even
            // after the state is saved. The new sheet goes on the activity's fragment manager, not
            // on this fragment's child manager, so it survives the dismissal.
            this@EmbeddedCheckoutFragment.dismissAllowingStateLoss()

            show(
                (this@EmbeddedCheckoutFragment.requireActivity() as AppCompatActivity).supportFragmentManager,
                "EmbeddedPaymentFragment"
            )
        }
    }

    /**
     * Wraps the default dialog in two ways: it captures the sheet behaviour once shown and routes
     * back presses to its own handler.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // The behaviour can't be taken earlier, because design_bottom_sheet is only found once
            // the dialog has been shown.
            setOnShowListener { dialog ->
                val bottomSheetDialog = dialog as BottomSheetDialog
                val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)!!

                bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
            }

            (this as BottomSheetDialog).onBackPressedDispatcher.addCallback(
                this@EmbeddedCheckoutFragment
            ) {
                // Back handler on the dialog's own dispatcher, with this fragment as lifecycle
                // owner. On the options step (currentStep 2), back returns to step 1 and turns
                // both buttons on again. On steps 0 and 1, it resets the quantity and closes the
                // sheet.
                loadingOverlay?.hide()

                if (currentStep > 1) {
                    setPayEnabled(true)
                    setOtherPaymentEnabled(true)
                    closePaymentDialog(false)
                } else {
                    // The quantity lives in the activity-scoped view model, so without this reset
                    // the next sheet would start from the old value.
                    viewModel.quantity = 1

                    this@EmbeddedCheckoutFragment.dismiss()
                }
            }
        }
    }

    /**
     * Reserve: locks both buttons, shows the overlay, tracks the choice, then creates the order,
     * passing along whether a method is selected.
     */
    private fun startPaymentFlow() {
        setPayEnabled(false)
        setOtherPaymentEnabled(false)
        showLoadingOverlay()

        // A saved method here means a voucher or a saved Adyen card, compared case-sensitively.
        // With nothing selected, both equals calls receive null and give false.
        val isSavedPaymentMethod =
            viewModel.selectedPaymentMethod?.paymentProvider.equals("VOUCHER", false) ||
                    viewModel.selectedPaymentMethod?.providerType.equals("adyenSavedPaymentMethod", false)
        viewModel.selectedPaymentMethod?.providerType.equals("adyenSavedPaymentMethod")

        val properties = hashMapOf<String, Any?>("Is_Saved_Payment_Method " to isSavedPaymentMethod)
        val paymentType = viewModel.selectedPaymentMethod?.paymentType?.name
        val paymentProvider = viewModel.selectedPaymentMethod?.paymentProvider
        properties["Payment_Method"] = paymentType
        properties["Payment_Provider"] = paymentProvider
        // This property is simply whether any method is selected.
        properties["Is_Default_Payment_Method"] = viewModel.selectedPaymentMethod != null
        properties["Manufacturers_Item"] = viewModel.isManufacturerItem()
        AnalyticsTracker.trackEvent(AnalyticsEvent.ACTION_CHECKOUT_RESERVE, properties)

        viewModel.createOrder(viewModel.selectedPaymentMethod != null)
    }


    /**
     * Opens step 2 and reports the payment types listed. A wrapper without methods adds a null
     * entry, so the list length always equals the number of wrappers.
     */
    private fun trackPaymentOptionsPresented() {
        goToStep(2)

        val paymentTypes = mutableListOf<String?>()
        val wrapperList = viewModel.wrappedPaymentMethods()
        for (e in wrapperList.indices) {
            val paymentMethod = wrapperList[e]
            paymentTypes.add(paymentMethod.paymentMethods?.paymentType?.name)
        }

        AnalyticsTracker.trackEvent(
            AnalyticsEvent.SCREEN_PAYMENT_OPTIONS_LIST_PRESENTED,
            hashMapOf(
                "Payment_Types" to paymentTypes,
                "Manufacturers_Item" to viewModel.isManufacturerItem()
            )
        )
    }

    override fun onCloseClicked() {
        closePaymentDialog(false)
    }

    /**
     * Cross-fade: a 200 ms fade-out, then the old view goes, the new one fades in over 200 ms, and
     * only then does currentStep change. The sheet is half-expanded and the overlay hidden at
     * once. A step outside 0 to 2 throws from steps.
     */
    fun goToStep(step: Int) {
        val newView = steps[step]
        val oldView = steps[currentStep]

        when (step) {
            2 -> {
                binding!!.priceLoader.visibility = View.GONE
                binding!!.optionList.isEnabled = true

            }
            1 -> {
                // Step 1 shows the price and turns on both buttons only when the methods are
                // loaded; otherwise the loader stays and the buttons keep their state.
                if (viewModel.paymentMethodsLoaded) {
                    binding!!.quantityAndPrice.visibility = View.VISIBLE
                    binding!!.priceLoader.visibility = View.GONE
                    setPayEnabled(true)
                    setOtherPaymentEnabled(true)
                } else {
                    binding!!.quantityAndPrice.visibility = View.GONE
                    binding!!.priceLoader.visibility = View.VISIBLE
                }
            }
        }

        bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_HALF_EXPANDED)
        loadingOverlay?.hide()

        // The fade-in clears its listener because a view's animator keeps it. When both views are
        // the same, the end block would otherwise run again after the fade-in.
        val animator = oldView.animate().setDuration(200).alpha(0f)
        val listener = AnimationListener()
        listener.onAnimationEnd = {
            oldView.visibility = View.GONE

            newView.alpha = 0f
            newView.visibility = View.VISIBLE
            newView.animate().setDuration(200).alpha(1f).setListener(null).start()

            currentStep = step
        }
        animator.setListener(listener).start()
    }

    /**
     * For donation amounts 1 to 3, exactly one toggle is checked and the amount becomes the
     * quantity. Any other value unchecks all three, and setQuantity clamps the value.
     */
    fun setSelectedOption(selected: Int) {
        binding!!.donationOne.isChecked = selected == 1
        binding!!.donationTwo.isChecked = selected == 2
        binding!!.donationThree.isChecked = selected == 3

        setQuantity(selected)
    }


    /**
     * Later callbacks must tolerate a null binding after this point. The overlay goes with the
     * sheet, so none stays over the screen below once the sheet has handed over or closed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        loadingOverlay?.cleanup()
        binding = null
    }

    /**
     * Fills the sheet once methods are known, in this order: price for one, stop if there are no
     * methods, sold-out check or restored quantity, donation or quantity controls, what the buy
     * button uses and says, then a new options adapter.
     */
    private fun loadPaymentMethods() {
        // The price for one is shown before the empty-list checks, so the price area fills even
        // when no methods follow.
        val unblockPrice = viewModel.priceCalculation(1)

        showPriceBreakdown(unblockPrice)

        val paymentMethods = viewModel.availablePaymentMethods() ?: return
        if (paymentMethods.isEmpty()) return

        loadingOverlay?.hide()

        // The options list shows only with more than one method; the branches below may hide it
        // again.
        setOptionsVisible(paymentMethods.size > 1)

        val item = viewModel.currentItem()

        // No stock, or no item, shows the sold-out dialog on this sheet's child manager and moves
        // to step 1. Otherwise the earlier quantity is restored through setQuantity's clamp.
        if ((item?.itemsAvailable ?: 0) == 0) {
            with(ErrorFragment()) {
                arguments = Bundle().apply {
                    putInt(
                        "title",
                        R.string.reservation_error_title_sold_out
                    )
                    putInt(
                        "message",
                        R.string.reservation_error_description_sold_out
                    )
                }

                show(this@EmbeddedCheckoutFragment.childFragmentManager, "error_view")
            }

            goToStep(1)
        } else {
            setQuantity(viewModel.quantity)
        }


        if (viewModel.isDonation) {

            val oneText =
                viewModel.donationText(1)

            val twoText =
                viewModel.donationText(2)

            val threeText =
                viewModel.donationText(3)


            // Each toggle gets the same plain, on and off text, so its label does not change when
            // it is checked.
            binding?.apply {
                donationOne.apply {
                    text = oneText
                    textOn = oneText
                    textOff = oneText

                    visibility = View.VISIBLE
                }
                binding!!.donationTwo.apply {
                    text = twoText
                    textOn = twoText
                    textOff = twoText

                    visibility = View.VISIBLE
                }
                binding!!.donationThree.apply {
                    text = threeText
                    textOn = threeText
                    textOff = threeText

                    visibility = View.VISIBLE
                }
            }

            // Resets the amount to one, overriding the quantity restored above.
            setQuantity(1)
            setPayEnabled(true)
        } else {
            // The quantity arrows get their listeners only here, once methods have loaded, which
            // is why onViewCreated greys them until then.
            binding?.oldLayout?.visibility = View.VISIBLE

            binding?.ivDecreaseQuantity?.setOnClickListener(NavigationClickListener(1, this))
            binding?.ivIncreaseQuantity?.setOnClickListener(ClickDispatcher(0, this))
            setPayEnabled(true)
        }

        // amountString has a slot for the card's display value; payText is the plain label used by
        // the Google Pay branch.
        val amountString = getString(
            if (viewModel.isDonation) R.string.checkout_view_donate_button_with_card_nr
            else R.string.checkout_view_buy_button_pay_with_card_nr
        )

        val payText = getString(if (viewModel.isDonation) R.string.checkout_view_donate_button else R.string.checkout_view_buy_button)

        // A manufacturer's item turns buy into the address-continue button, which only creates the
        // order. That replaces the reserve listener from onViewCreated, so no reserve tracking or
        // button locking happens for these items.
        if (viewModel.isManufacturerItem()) {
            setCardSectionVisible(false)
            setOptionsVisible(false)
            val text =
                getString(R.string.mnu_checkout_address_continue_btn)

            setPaymentText(text)

            binding?.btnBuy?.let {
                androidx.activity.o_2.setSafeOnClickListener(it) {
                    viewModel.createOrder(false)
                }
            }
        } else {
            // Priority: an active saved Adyen card, then a voucher that is not the fake door, then
            // Google Pay. The first match is preselected, and the card and voucher cases put its
            // display value into the buy label.
            if (viewModel.availablePaymentMethods()?.any {
                    it.providerType == "adyenSavedPaymentMethod" && it.cardStatus == CardStatus.ACTIVE
                } == true) {
                setCardSectionVisible(true)
                setOptionsVisible(false)

                viewModel.availablePaymentMethods()?.filter {
                    it.providerType == "adyenSavedPaymentMethod" && it.cardStatus == CardStatus.ACTIVE
                }?.firstOrNull()?.apply {
                    viewModel.selectedPaymentMethod = this
                    setPaymentText(String.format(amountString, recurringInfo?.getDisplayValue(this.paymentType!!)))
                }

            } else if (viewModel.availablePaymentMethods()?.any {
                    (
                            it.paymentProvider == "VOUCHER" && it.paymentType != PaymentType.FAKE_DOOR
                            )
                } == true) {
                setCardSectionVisible(true)
                setOptionsVisible(false)

                viewModel.availablePaymentMethods()?.filter {
                    (
                            it.paymentProvider == "VOUCHER" && it.paymentType != PaymentType.FAKE_DOOR
                            )
                }?.firstOrNull()?.apply {
                    viewModel.selectedPaymentMethod = this
                    setPaymentText(String.format(amountString, recurringInfo?.getDisplayValue(this.paymentType!!)))
                }
            } else {
                // If Google Pay is available, the other-payment button shows and the list is
                // hidden; if not, it is the other way round. Either way buy shows the plain label.
                val onGooglePayChecked = Consumer<Boolean> { isGooglePayAvailable ->
                    setCardSectionVisible(isGooglePayAvailable)
                    setOptionsVisible(!isGooglePayAvailable)
                    setPaymentText(payText)
                }

                // Only a Google Pay entry provided through Adyen counts, and its payload is parsed
                // into an Adyen PaymentMethod for the availability check.
                val googlePay = viewModel.availablePaymentMethods()?.firstOrNull {
                    (it.paymentType == PaymentType.GOOGLEPAY && it.providerType == "adyenPaymentMethod")
                }

                val method =
                    googlePay?.let {
                        PaymentMethod.SERIALIZER.deserialize(JSONObject(it.adyenPayload!!))
                    }

                // Google Pay is tried only on API 23 and above.
                if (method != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    // Total including taxes for the current quantity, in minor units. Example:
                    // three bags at 4.99 EUR give currency EUR and value 1497.
                    val amount = Amount().apply {
                        currency = viewModel.priceCalculation(viewModel.quantity)?.priceIncludingTaxes?.currency
                            ?: ""
                        value =
                            viewModel.priceCalculation(viewModel.quantity)?.priceIncludingTaxes?.minorUnits
                                ?: 0
                    }

                    // A missing currency or a zero amount shows a toast and treats Google Pay as
                    // unavailable.
                    if (amount.currency.equals("") || amount.value == 0) {
                        Toast.makeText(
                            requireContext(),
                            R.string.generic_err_undefined_error,
                            Toast.LENGTH_SHORT
                        )
                            .show()
                        onGooglePayChecked.accept(false)
                    } else {
                        val configuration = GooglePayConfigBuilder(
                            requireActivity(),
                            this@EmbeddedCheckoutFragment
                        )
                            .build(amount, true)
                        // The check answers asynchronously. Only a positive answer selects Google
                        // Pay, and the callback then sets which section is visible.
                        GooglePayComponent.PROVIDER.isAvailable(
                            requireActivity().application,
                            method,
                            configuration
                        ) { isGooglePayAvailable, _, _ ->
                            if (isGooglePayAvailable) {
                                viewModel.selectedPaymentMethod = googlePay
                            }
                            onGooglePayChecked.accept(isGooglePayAvailable)
                        }
                    }
                } else {
                    onGooglePayChecked.accept(false)
                }
            }
        }

        val methods = viewModel.wrappedPaymentMethods()

        // Tapping a method's action selects it, creates the order unless one stands and starts
        // payment at once (PaymentMethodTappedHandler; a fake-door method opens its dialog
        // instead). A plain tap (selectDialogTap) only records the selection.
        val selectDialogClick: (PaymentMethodWrapper) -> Unit = PaymentMethodTappedHandler(this)

        val selectDialogTap: (PaymentMethodWrapper) -> Unit = { wrapper: PaymentMethodWrapper ->
            wrapper.paymentMethods?.let { viewModel.selectPaymentMethod(it) }
        }


        // A new adapter for each load; the wrapped-methods observer only refreshes the current
        // one.
        paymentAdapter = PaymentMethodAdapter(requireActivity(), methods, selectDialogClick, selectDialogTap)
        binding?.optionList?.adapter = paymentAdapter

        // Tells the view model which step was on screen when the methods appeared.
        viewModel.onPaymentMethodsShown(currentStep)
    }

    /** The fake-door method's dialog, while it shows. */
    var fakeDoorDialog: FakeDoorVoucherDialog? = null

    /** Forgets the chosen method; [refresh] redraws the options list. */
    fun resetPaymentSelection(refresh: Boolean) {
        viewModel.selectPaymentMethod(null)
        if (refresh) paymentAdapter?.notifyDataSetChanged()
    }

    /**
     * Public wrapper, so code outside this class can show the private overlay.
     */
    fun showLoading() = showLoadingOverlay()

    /** Starts paying with [paymentMethod] at once; the order is created first unless one stands. */
    fun payWithPaymentMethod(paymentMethod: PaymentMethods) {
        loadingOverlay?.hide()
        setOtherPaymentEnabled(false)
        // An order is created only when none stands. startPayment runs right after that call,
        // without waiting for an order event.
        if (viewModel.orderId == null) viewModel.createOrder(true)
        startPayment(paymentMethod)
    }

    /** A tap on the payment sheet's link (PaymentSheetClickListener): the other payment methods. */
    fun onPaymentSheetClicked() {
        // Goes through the same handler as a real tap on the other-payment button, including its
        // overlay and analytics.
        binding?.btnPaymentOther?.performClick()
    }

    override fun onDismissed() {
    }

    /** The address step closed: on to payment with the chosen method, or back to the sheet. */
    override fun onResult(bool: Boolean) {
        val method = viewModel.selectedPaymentMethod
        // A false result and a missing method both lead to a reset without changing the step.
        if (bool && method != null) startPayment(method) else resetCheckout(false)
    }

    /**
     * The address step failed: the pending order is cleared, the buttons take taps again and the
     * generic error shows.
     */
    override fun onFailure() {
        resetCheckout(false)
        showErrorPopup(R.string.generic_err_undefined_error)
    }

    /**
     * Dismisses any payment dialog, clears the pending order and returns to step 1. It is reached
     * from errors, the close callback, the back handler and the useVoucher event, and it needs the
     * view, because goToStep uses binding with !!.
     */
    fun closePaymentDialog(dismissed: Boolean) {
        isDismissed = dismissed

        currentDialog?.dismissAllowingStateLoss()
        currentDialog = null
        viewModel.clearPendingOrder()

        goToStep(1)
    }

    /**
     * Ready for another try once the payment flow stopped on an error: the order made for it is
     * forgotten and buy and other-payment take taps again; [dismissed] is recorded as above.
     */
    fun resetCheckout(dismissed: Boolean) {
        isDismissed = dismissed
        viewModel.clearPendingOrder()
        binding?.btnBuy?.isClickable = true
        setPayEnabled(true)
        setOtherPaymentEnabled(true)
    }

    /**
     * Does nothing without a context, or while the activity is finishing or destroyed. Otherwise
     * it shows this fragment's single overlay over its view.
     */
    @UiThread
    private fun showLoadingOverlay() {
        if (context == null) {
            return
        }

        // The fragment's context is first unwrapped to its activity before its state is checked.
        if ((FragmentComponentManager.findActivity(context) as Activity).isFinishing ||
            (FragmentComponentManager.findActivity(context) as Activity).isDestroyed
        ) {
            return
        }

        if (loadingOverlay == null) {
            loadingOverlay = LoadingOverlay(context)
        }

        loadingOverlay!!.show(requireView())
    }

    /**
     * Anchored to this view. It does nothing once the fragment is detached, which matters for the
     * call made 500 ms after onViewCreated.
     */
    @UiThread
    fun showCanceledPopup() {
        if (isAdded) {
            val snackbar = SnackbarPopup(requireActivity())
            snackbar.setTitle(R.string.order_has_been_canceled_popup_title)
            snackbar.setMessage(R.string.order_has_been_canceled_popup_description)
            snackbar.setButtonText(
                R.string.order_has_been_canceled_popup_btn
            )
            snackbar.isDismissible = true
            snackbar.anchorView = requireView()
            snackbar.show()
        }
    }

    /**
     * A title-only popup with an OK button, anchored to this view and skipped once the fragment is
     * detached.
     */
    @UiThread
    fun showErrorPopup(@StringRes messageId: Int) {
        if (isAdded) {
            val snackbar = SnackbarPopup(
                requireActivity()
            )
            snackbar.setTitle(messageId)
            snackbar.setButtonText(android.R.string.ok)
            snackbar.isDismissible = true
            snackbar.anchorView = requireView()
            snackbar.show()
        }
    }

    private fun setOptionsVisible(isVisible: Boolean) {
        binding?.let {
            it.llPaymentMethods?.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    private fun setCardSectionVisible(isVisible: Boolean) {
        binding?.let {
            it.btnPaymentOther?.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Uses binding with !!, so unlike the ?. setters it must not run after onDestroyView.
     */
    private fun setOtherPaymentEnabled(enabled: Boolean) {
        with(binding!!.btnPaymentOther) {
            isClickable = enabled
            isEnabled = enabled
        }
    }

    /**
     * Acts on the increase-quantity arrow: its clickability, and a green or grey tint.
     */
    private fun setBuyEnabled(enabled: Boolean) {
        binding!!.ivIncreaseQuantity.isClickable = enabled

        ImageViewCompat.setImageTintList(
            binding!!.ivIncreaseQuantity,
            ContextCompat.getColorStateList(
                requireContext(),
                if (enabled) R.color.brand_green_dark else R.color.light_gray
            )
        )
    }

    /**
     * Turns the buy button on or off; without a view it does nothing.
     */
    private fun setPayEnabled(enabled: Boolean) {
        binding?.let {
            it.btnBuy?.let { b ->
                b.isClickable = enabled
                b.isEnabled = enabled
            }
        }
    }

    /**
     * Acts on the decrease-quantity arrow, as setBuyEnabled does on the increase arrow.
     */
    private fun setPayButtonEnabled(enabled: Boolean) {
        binding?.let {
            it.ivDecreaseQuantity.isClickable = enabled

            ImageViewCompat.setImageTintList(
                it.ivDecreaseQuantity,
                ContextCompat.getColorStateList(
                    requireContext(),
                    if (enabled) R.color.brand_green_dark else R.color.light_gray
                )
            )
        }

    }

    /**
     * Clamps the amount to 1 through itemsAvailable, and 1 wins when nothing is available.
     * Example: amount 5 with 3 available gives 3, and the increase arrow greys because 3 is not
     * below 3. Amount 0 gives 1 and greys the decrease arrow. Reaching the purchase limit greys
     * the increase arrow by tint alone.
     */
    fun setQuantity(amount: Int) {
        val maxAmount =
            viewModel.currentItem()?.itemsAvailable ?: 0
        val realAmount = max(min(amount, maxAmount), 1)
        val unblockPrice = viewModel.priceCalculation(realAmount)

        showPriceBreakdown(unblockPrice)
        viewModel.quantity = realAmount
        setBuyEnabled(realAmount < (viewModel.currentItem()?.itemsAvailable ?: 0))

        if (realAmount == (viewModel.currentItem()?.userPurchaseLimit ?: 0)) {
            binding?.let {
                ImageViewCompat.setImageTintList(
                    it.ivIncreaseQuantity,
                    ContextCompat.getColorStateList(
                        requireContext(),
                        R.color.light_gray
                    )
                )
            }
        }

        setPayButtonEnabled(realAmount > 1)
        // INVISIBLE, not GONE, so the line keeps its space.
        binding?.tvMaxQuantity?.visibility = View.INVISIBLE
    }

    /**
     * For a donation, this is the checked toggle, and 3 whenever neither one nor two is checked.
     * Otherwise it is parsed from the quantity label that showPriceBreakdown writes.
     */
    val selectedQuantity: Int
        get() = if (viewModel.isDonation) {
            if (binding!!.donationOne.isChecked) 1 else if (binding!!.donationTwo.isChecked) 2 else 3
        } else {
            binding!!.tvSelectedQuantity.text.toString().toInt()
        }

    /**
     * Also makes the buy button visible every time its label is set.
     */
    private fun setPaymentText(text: String) {
        binding?.btnBuy?.visibility = View.VISIBLE
        binding?.btnBuy?.text = text
    }

    /**
     * Does nothing for a null calculation or while item is null, so the loader stays up. Rows:
     * subtotal and sales tax only when the item shows sales taxes and has some, then the bold
     * total. Example: an item with taxes gives three rows, and one without gives only the total.
     */
    private fun showPriceBreakdown(priceCalculation: PriceCalculation?) {
        with(priceCalculation) {
            if (this != null && this@EmbeddedCheckoutFragment.item != null) {
                binding!!.priceLoader.visibility = View.GONE
                binding!!.quantityAndPrice.visibility = View.VISIBLE

                val priceParts = ArrayList<PricePart>()
                val showSalesTaxes =
                    viewModel.currentItem()?.information?.showSalesTaxes!!

                if (showSalesTaxes && androidx.activity.o_2.isNotNullOrEmpty(salesTaxes)) {
                    priceParts.add(
                        PricePart(
                            resources.getString(R.string.checkout_view_label_subtotal_amount),
                            this.priceExcludingTaxes.toPriceString(1),
                            false
                        )
                    )
                    totalAppliedTaxes?.let { taxes ->
                        priceParts.add(
                            PricePart(
                                getString(R.string.checkout_sales_tax),
                                taxes.toPriceString(1),
                                false
                            )
                        )
                    }
                }

                priceParts.add(
                    PricePart(
                        resources.getString(R.string.checkout_view_label_total_amount),
                        this.priceIncludingTaxes.toPriceString(1),
                        true
                    )
                )

                binding!!.priceParts.apply {
                    this.adapter = PricePartAdapter(requireContext(), priceParts)
                }

                // The quantity written here is the calculation's own, not the requested one, so
                // the label and selectedQuantity follow the price shown.
                if (!viewModel.isDonation) {
                    binding!!.tvSelectedQuantity.text = this.quantity.toString()
                }
            }
        }
    }

    /**
     * Back from the voucher dialog: dismisses it if one is set, then tracks that no voucher was
     * chosen.
     */
    override fun onBackClicked() {
        pendingDialog?.dismissAllowingStateLoss()

        AnalyticsTracker.trackEvent(
            AnalyticsEvent.ACTION_APE_INTEREST,
            hashMapOf(
                "Selected" to "Back_NoVoucher",
                "Manufacturers_Item" to viewModel.isManufacturerItem()
            )
        )
    }

    /**
     * Opens a legal link in the in-app web view. Offline, a toast shows and nothing opens. The url
     * is compared with the configured privacy, terms and manufacturer-terms urls in that order,
     * and any other url does nothing on tap.
     */
    private inner class LegalLinkSpan(url: String) : URLSpan(url) {

        override fun onClick(widget: View) {
            if (!requireContext().isNetworkAvailable()) {
                Toast.makeText(
                    context,
                    requireContext()
                        .getString(R.string.generic_error_unable_to_connect_to_internet_please_try_again_later),
                    Toast.LENGTH_SHORT
                )
                    .show()
                return
            }

            // Strings must be equal: a url that differs only by a trailing slash, for example,
            // opens nothing.
            val legalUrl = url
            if (legalUrl == ServerConfigurationManager.getConfig().privacyUrl) {
                BottomSheetHelper.openWebView(requireActivity(),
                    "privacy",
                    legalUrl!!,
                    R.string.webview_privacy_title,
                    false
                )
            } else if (legalUrl == ServerConfigurationManager.getConfig().termsUrl) {
                BottomSheetHelper.openWebView(requireActivity(),
                    "termsAndConditions",
                    legalUrl!!,
                    R.string.webview_terms_and_condition_title,
                    false
                )
            } else if (legalUrl == ServerConfigurationManager.getConfig()
                    .manufacturerTermsUrl
            ) {
                BottomSheetHelper.openWebView(requireActivity(),
                    "privacy",
                    legalUrl!!,
                    R.string.webview_terms_and_condition_title,
                    true
                )
            }
        }
    }

    /**
     * Resource id 0 is passed because getView inflates its own row layout. Recycled rows are
     * restyled on every call, since the bold flag differs between rows.
     */
    private inner class PricePartAdapter(
        context: Context,
        var items: ArrayList<PricePart>
    ) : ArrayAdapter<PricePart>(
        context, 0,
        items
    ) {
        override fun getView(
            position: Int,
            convertView: View?,
            parent: ViewGroup
        ): View {
            val v = convertView ?: LayoutInflater.from(
                context
            ).inflate(R.layout.checkout_price_part_view, parent, false)
            val pricePart = items[position]
            val textStyle =
                if (pricePart.bold) R.style.body_medium_black else R.style.body_small_medium_gray
            with(v.findViewById<TextView>(R.id.tvLabel)!!) {
                TextViewCompat.setTextAppearance(this, textStyle)
                text = pricePart.label
            }

            with(v.findViewById<TextView>(R.id.tvAmount)!!) {
                TextViewCompat.setTextAppearance(this, textStyle)
                text = pricePart.amount
            }

            return v
        }

    }

    /**
     * One price row; bold marks the total.
     */
    private class PricePart(val label: String, val amount: String, val bold: Boolean)

    /** The reservation-error case of each CreateOrderState (ActivityStateObserver's alert case reads it). */
    object EnumMappings {
        /**
         * Identity table: each state's ordinal maps to itself, so ordinal 2 gives 2.
         */
        @JvmField
        val `$EnumSwitchMapping$0` = IntArray(CreateOrderResponse.CreateOrderState.values().size) { it }
    }

    /**
     * Every factory stores item, enter_from and return_url, and each makes the sheet
     * non-cancelable, so touching outside does not dismiss it. The flag each one adds picks
     * onViewCreated's starting branch.
     */
    companion object {
        /**
         * Sets should_cancel; show_dialog makes onViewCreated restart the reservation after about
         * half a second.
         */
        fun newCancelInstance(
            item: Item?,
            source: String?,
            returnUrl: String?,
            showDialog: Boolean
        ): EmbeddedCheckoutFragment {
            val fragment = EmbeddedCheckoutFragment()
            with(fragment) {
                this.isCancelable = false

                arguments = Bundle().apply {
                    putParcelable("item", item)
                    putString("enter_from", source)
                    putString("return_url", returnUrl)
                    putBoolean("should_cancel", true)
                    putBoolean("show_dialog", showDialog)
                }
            }

            return fragment
        }

        /**
         * Normal entry. It is the only factory that stores fillerType and the only one that
         * requires a non-null returnUrl.
         */
        fun newInstance(
            item: Item?,
            source: String?,
            returnUrl: String,
            fillerType: String?
        ): EmbeddedCheckoutFragment {
            val fragment = EmbeddedCheckoutFragment()
            with(fragment) {
                this.isCancelable = false

                arguments = Bundle().apply {
                    putParcelable("item", item)
                    putString("enter_from", source)
                    putString("return_url", returnUrl)
                    putString("fillerType", fillerType)
                }
            }

            return fragment
        }

        /**
         * Sets no_provider_installed, which opens on step 1 with the cancellation message.
         */
        fun newNoProviderInstance(
            item: Item?,
            source: String?,
            returnUrl: String?
        ): EmbeddedCheckoutFragment {
            val fragment = EmbeddedCheckoutFragment()
            with(fragment) {
                this.isCancelable = false

                arguments = Bundle().apply {
                    putParcelable("item", item)
                    putString("enter_from", source)
                    putString("return_url", returnUrl)
                    putBoolean("no_provider_installed", true)
                }
            }

            return fragment
        }

        /**
         * Sets user_aborted, which opens on step 1 with the cancelled popup.
         */
        fun newUserAbortedInstance(
            item: Item?,
            source: String?,
            returnUrl: String?
        ): EmbeddedCheckoutFragment {
            val fragment = EmbeddedCheckoutFragment()
            with(fragment) {
                this.isCancelable = false

                arguments = Bundle().apply {
                    putParcelable("item", item)
                    putString("enter_from", source)
                    putString("return_url", returnUrl)
                    putBoolean("user_aborted", true)
                }
            }

            return fragment
        }
    }
}
