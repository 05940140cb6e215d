package app.checkout

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.o_2
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.p_2
import app.checkout.ui.CvcBottomSheetDialog
import app.checkout.ui.PaymentAvailabilityCallback
import app.checkout.ui.LoadingOverlay
import app.checkout.ui.WaitingThirdPartyDialog
import com.adyen.checkout.issuerlist.a_2
import app.gateway.local.UserDataManager
import app.payment.PaymentAction
import app.payment.PaymentFailure
import app.payment.PaymentRefused
import app.payment.PaymentState
import app.payment.PaymentSuccess
import com.adyen.checkout.adyen3ds2.Adyen3DS2Component
import com.adyen.checkout.card.CardComponent
import com.adyen.checkout.blik.BlikComponent
import com.adyen.checkout.card.CardView
import com.adyen.checkout.components.GenericComponentState
import com.adyen.checkout.components.base.FieldComponent
import com.adyen.checkout.components.model.paymentmethods.PaymentMethod
import com.adyen.checkout.components.model.payments.response.Action
import com.adyen.checkout.components.ComponentAvailableCallback
import com.adyen.checkout.googlepay.GooglePayComponent
import com.adyen.checkout.googlepay.GooglePayConfiguration
import com.adyen.checkout.ideal.IdealComponent
import com.adyen.checkout.mbway.MBWayComponent
import com.adyen.checkout.redirect.RedirectComponent
import com.app.tgtg.R
import com.app.tgtg.activities.checkout.viewmodels.EmbeddedCheckoutViewModel
import com.app.tgtg.activities.checkout.viewmodels.PaymentViewModel
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessActivity
import com.app.tgtg.model.remote.order.AuthorizationPayload
import com.app.tgtg.model.remote.payment.PaymentMethods
import com.app.tgtg.model.remote.payment.PaymentType
import com.braintreepayments.api.BraintreeClient
import com.braintreepayments.api.PayPalClient
import com.braintreepayments.api.f0_2
import com.braintreepayments.cardform.view.CardForm
import databinding.CardFormBinding
import org.json.JSONObject

/**
 * The payment sheet the checkout sheet hands the created order to (tag "EmbeddedPaymentFragment",
 * arguments "selectedPaymentMethod", "isDonation", "returnUrl", "orderCreatedAt", "itemId",
 * "brainTreeToken"). It shows the form of the chosen method (the provider's fields go in the
 * form's container; the method's handlers wire the pay button), pays the order with what the user
 * filled in, follows the provider's extra step (3DS, a redirect), and on the answer opens the purchase success
 * screen or tells the user the payment failed and closes, leaving the item screen. When it gives
 * up on a method (FragmentObserver: the redirect to the payment app failed), tasks.DispatchRunnable
 * kind 5 hands that method back to [callback].
 */
class PaymentFragment : HiltPaymentSheet(), WaitingThirdPartyDialog.CancelListener {

    /** Receives the method the sheet hands back, and whether its details are to be stored. */
    fun interface SelectionCallback {
        fun onItemSelected(method: PaymentMethods, savePaymentMethod: Boolean)
    }

    /** The sheet's choices about the method: whether to store it (the store-details box). */
    class Settings {
        var savePaymentMethod = false

        fun selection(): Boolean = savePaymentMethod

        val option: Boolean get() = selection()
    }

    /** Set by whoever shows the sheet; unset, kind 5 throws rather than dropping the method. */
    lateinit var callback: SelectionCallback

    val settings = Settings()

    /** The method and the choices androidx.activity.b_2 case 3 hands to [callback]. */
    val itemModel: PaymentViewModel get() = viewModel
    val optionModel: Settings get() = settings

    /** b_2 case 3 without a chosen method; what the sheet then shows is not described. */
    fun onItemMissing() {}

    @JvmField var binding: CardFormBinding? = null

    /** The same form, under the name the payment flow uses. */
    @JvmField var cardBinding: CardFormBinding? = null

    @JvmField var loadingOverlay: LoadingOverlay? = null

    /** Set while the provider's app or page is opened for the payment. */
    @JvmField var redirectingToApp = false

    @JvmField var cardClient: f0_2? = null

    var brainTreeClient: BraintreeClient? = null

    /** What the next [onPaymentReady] pays the order with. */
    private var authorizationPayload: AuthorizationPayload? = null

    val viewModel: PaymentViewModel by lazy { ViewModelProvider(this)[PaymentViewModel::class.java] }

    val paymentViewModel: PaymentViewModel
        get() = viewModel

    /** The payment view model, under the name the biometric callback uses. */
    val pv: PaymentViewModel
        get() = viewModel

    /** When the checkout sheet created the order (its "orderCreatedAt" argument). */
    val orderCreatedAt: Long
        get() = requireArguments().getLong("orderCreatedAt")

    /** The checkout sheet's view model, kept by the activity: it holds the order being paid. */
    val checkoutViewModel: EmbeddedCheckoutViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val form = CardFormBinding.bind(inflater.inflate(R.layout.card_form, container, false))
        binding = form
        cardBinding = form
        return form.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val form = binding!!
        val method = viewModel.paymentMethods()
        val type = method?.paymentType
        form.paymentMethodName.text = type?.let { method.recurringInfo?.getDisplayValue(it) } ?: type?.name
        o_2.setSafeOnClickListener(form.closeButton) { dismiss() }
        form.btnPay.isEnabled = false
        viewModel.paymentState().observe(viewLifecycleOwner, Observer<PaymentState?> { onPaymentState(it) })
        viewModel.savedState["orderId"] = checkoutViewModel.savedStateHandle.get<String>("orderId")
        @Suppress("UNCHECKED_CAST")
        viewModel.biometricsOffer.observe(viewLifecycleOwner, a_2(2, this) as Observer<String>)
        viewModel.biometricFallback.observe(viewLifecycleOwner, Observer<PaymentMethods> { fallbackToCardForm() })
        when {
            method?.providerType == "adyenSavedPaymentMethod" -> payWithSavedCard(method)
            method?.providerType == "braintreeSavedPaymentMethod" -> payWithSavedBraintreeCard(method)
            type == PaymentType.CREDITCARD && method.paymentProvider == "BRAINTREE" -> showBraintreeCardForm()
            type == PaymentType.CREDITCARD -> showCardForm(method)
            type == PaymentType.PAYPAL -> showPayPal()
            type == PaymentType.IDEAL -> {
                val component = IdealComponent(adyenMethod(method))
                component.observe(viewLifecycleOwner, PaymentStateObserver(this, 1))
                form.checkoutContainer.addView(component.createView(requireContext()))
            }
            type == PaymentType.MBWAY -> showFieldForm(MBWayComponent(adyenMethod(method))) { MbWaySubmitHandler(this, it) }
            type == PaymentType.BLIK -> showFieldForm(BlikComponent(adyenMethod(method))) { BlikSubmitHandler(this, it) }
            else -> checkGooglePay(method)
        }
    }

    /** A method with one field (MB WAY's number, BLIK's code): Pay takes the field once it is valid. */
    private fun <T : com.adyen.checkout.components.model.payments.request.PaymentMethodDetails> showFieldForm(
        component: FieldComponent<T>, handler: (GenericComponentState<T>) -> (View) -> Unit
    ) {
        component.observe(viewLifecycleOwner, Observer<GenericComponentState<T>> { state ->
            binding?.let {
                it.btnPay.isEnabled = state.isValid
                o_2.setSafeOnClickListener(it.btnPay, handler(state))
            }
        })
        binding!!.checkoutContainer.addView(component.createView(requireContext()))
    }

    /**
     * A saved Adyen card: paid after a biometric check where the device can do one and the card
     * has its key (the user did not decline biometrics for it); otherwise through the card form.
     */
    private fun payWithSavedCard(method: PaymentMethods) {
        val id = method.cardIdentifier
        if (id == null || id in o_2.cardIdsWithoutBiometrics() || !viewModel.biometricKeyStore.keyStore.containsAlias(id)
            || BiometricManager.from(requireContext()).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) != BiometricManager.BIOMETRIC_SUCCESS
        ) {
            fallbackToCardForm()
            return
        }
        binding!!.btnPay.isEnabled = true
        o_2.setSafeOnClickListener(binding!!.btnPay) { askBiometrics(method) }
        askBiometrics(method)
    }

    private fun askBiometrics(method: PaymentMethods) {
        BiometricPrompt(this, ContextCompat.getMainExecutor(requireContext()), PaymentBiometricCallback(this, method))
            .authenticate(
                BiometricPrompt.PromptInfo.Builder()
                    .setTitle(getString(R.string.checkout_biometric_title))
                    .setSubtitle(method.recurringInfo?.getDisplayValue(PaymentType.CREDITCARD))
                    .setNegativeButtonText(getString(R.string.checkout_biometric_use_card_form))
                    .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                    .build()
            )
    }

    /** The saved card's own form, when it is not paid by biometrics. */
    fun fallbackToCardForm() {
        binding?.checkoutContainer?.removeAllViews()
        showCardForm(viewModel.paymentMethods()!!)
    }

    /** A saved Braintree card: the user types its security code into the CVC sheet. */
    private fun payWithSavedBraintreeCard(method: PaymentMethods) {
        brainTreeClient = BraintreeClient(requireContext(), requireArguments().getString("brainTreeToken"))
        binding!!.btnPay.isEnabled = true
        o_2.setSafeOnClickListener(binding!!.btnPay) { showCvcSheet(method) }
        // Over the payment sheet, once that shows.
        binding!!.root.post { showCvcSheet(method) }
    }

    private fun showCvcSheet(method: PaymentMethods) {
        CvcBottomSheetDialog(
            requireContext(), method.recurringInfo?.getDisplayValue(PaymentType.CREDITCARD) ?: "",
            binding!!.btnPay.text.toString(), CvcInputListener(this, method)
        ).show()
    }

    /** PayPal: Pay leaves for PayPal's approval, whose nonce pays the order. */
    private fun showPayPal() {
        val payPal = PayPalClient(BraintreeClient(requireContext(), requireArguments().getString("brainTreeToken")))
        payPal.setListener(PayPalNonceListener(this))
        binding!!.btnPay.isEnabled = true
        o_2.setSafeOnClickListener(binding!!.btnPay) {
            prepareSubmit()
            payPal.tokenizePayPalAccount(requireActivity())
        }
    }

    /** The provider's description of the method (its adyenPayload). */
    private fun adyenMethod(method: PaymentMethods): PaymentMethod? =
        method.adyenPayload?.let { PaymentMethod.SERIALIZER.deserialize(JSONObject(it)) }

    /** A new card: the card fields, the store box, and the postal code where the user's country asks for it. */
    private fun showCardForm(method: PaymentMethods) {
        val form = binding!!
        val component = CardComponent(adyenMethod(method), false)
        val cardView = CardView(requireContext())
        cardView.attach(component, viewLifecycleOwner)
        form.checkoutContainer.addView(cardView)
        form.storeCheckBox.visibility = View.VISIBLE
        val zipcodeRequired = UserDataManager.getUser().countryIso == "US"
        if (zipcodeRequired) {
            form.zipcodeInput.visibility = View.VISIBLE
            component.observe(viewLifecycleOwner, CardStateObserver(this, component, true))
        } else {
            component.observe(viewLifecycleOwner, SwitchingObserver(1, this))
        }
    }

    /** A new card through Braintree's card form, with the client token the methods call gave. */
    private fun showBraintreeCardForm() {
        val cardForm = CardForm(requireContext(), null)
        binding!!.checkoutContainer.addView(cardForm)
        brainTreeClient = BraintreeClient(requireContext(), requireArguments().getString("brainTreeToken"))
        binding!!.btnPay.isEnabled = true
        o_2.setSafeOnClickListener(binding!!.btnPay, CardFormSubmitAction(this, cardForm))
    }

    /** Google Pay pays only where the device offers it; elsewhere the sheet says so and closes. */
    private fun checkGooglePay(method: PaymentMethods?) {
        val adyen = method?.let { adyenMethod(it) }
        if (adyen == null) {
            fail()
            return
        }
        GooglePayComponent.PROVIDER.isAvailable(
            requireActivity().application as Application, adyen, GooglePayConfiguration(),
            @Suppress("UNCHECKED_CAST")
            (PaymentAvailabilityCallback(this, method, p_2(this)) as ComponentAvailableCallback<GooglePayConfiguration>)
        )
    }

    fun prepareSubmit() {
        resetErrors()
        setLoading(true)
    }

    fun resetErrors() {
        binding?.zipcodeInput?.error = null
    }

    fun setAuthorizationPayload(payload: AuthorizationPayload) {
        authorizationPayload = payload
    }

    /** Pays the order with the payload set last, if any; the sheet waits for the answer. */
    fun onPaymentReady() {
        setLoading(true)
        val payload = authorizationPayload ?: return
        authorizationPayload = null
        val orderId = checkoutViewModel.savedStateHandle.get<String>("orderId")
        if (orderId == null) {
            fail()
            return
        }
        viewModel.pay(orderId, viewModel.paymentMethods()?.paymentProvider, payload, arguments?.getString("returnUrl"))
    }

    fun submitPayment(payload: AuthorizationPayload) {
        setAuthorizationPayload(payload)
        onPaymentReady()
    }

    /** Goes on with the payment [paymentId] the server already took (after the biometrics question). */
    fun submitPayment(paymentId: String) = proceedWithPayment(paymentId)

    /** The payment cannot go on: the user is told and the sheet closes. */
    @JvmOverloads
    fun resetCheckout(dismissed: Boolean = false) = fail()

    /** A provider's own authorization (a Braintree nonce): paid like any other payload. */
    fun submitAuthorization(payload: AuthorizationPayload) = submitPayment(payload)

    /** Waits for the payment [paymentId] to be decided. */
    fun proceedWithPayment(paymentId: String) = viewModel.proceedWithPayment(paymentId)

    fun setLoading(loading: Boolean) {
        binding?.btnPay?.isEnabled = !loading
        if (loading) {
            if (loadingOverlay == null) loadingOverlay = LoadingOverlay(requireContext())
            loadingOverlay!!.show(view)
        } else {
            hideLoadingOverlay()
        }
    }

    fun hideLoadingOverlay() {
        loadingOverlay?.hide()
    }

    private fun onPaymentState(state: PaymentState?) {
        when (state) {
            is PaymentSuccess -> {
                closeWaitingDialog()
                clearPendingPayment()
                hideLoadingOverlay()
                startActivity(
                    Intent(requireContext(), PurchaseSuccessActivity::class.java)
                        .putExtra("orderId", checkoutViewModel.savedStateHandle.get<String>("orderId"))
                        .putExtra("itemId", arguments?.getString("itemId"))
                )
                dismissAllowingStateLoss()
            }
            is PaymentAction -> handleAction(Action.SERIALIZER.deserialize(JSONObject(state.action)))
            PaymentRefused, is PaymentFailure -> {
                closeWaitingDialog()
                clearPendingPayment()
                fail()
            }
            null -> {}
        }
    }

    /**
     * The provider's extra step. A 3DS check's result is sent on as the payment's additional
     * authorization; a redirect leaves for the provider's page, and the payment is written as
     * pending (the splash resumes it when the user comes back) while its status is polled.
     */
    private fun handleAction(action: Action) {
        if (action.type == "redirect") {
            o_2.settings.edit().putLong("pendingPaymentTimestamp", System.currentTimeMillis())
                .putString("pendingPaymentId", viewModel.paymentId)
                .putString("pendingPaymentReturnUrl", arguments?.getString("returnUrl"))
                .putString("pendingPaymentItemId", arguments?.getString("itemId")).apply()
            redirectingToApp = true
            RedirectComponent().handleAction(requireActivity(), action)
            WaitingThirdPartyDialog().also {
                it.arguments = Bundle().apply {
                    putString("orderId", viewModel.orderId)
                    viewModel.paymentMethods()?.paymentType?.let { type -> putInt("name", type.nameResId); putInt("logo", type.iconResId) }
                }
                it.cancelListener = this
            }.show(childFragmentManager, WAITING_DIALOG)
            return
        }
        val component = Adyen3DS2Component()
        component.observe(viewLifecycleOwner, AuthorizationObserver(this, 1))
        component.handleAction(requireActivity(), action)
    }

    private fun closeWaitingDialog() {
        (childFragmentManager.findFragmentByTag(WAITING_DIALOG) as? WaitingThirdPartyDialog)?.dismissAllowingStateLoss()
    }

    /** The user stopped waiting for the provider: the order is given up and the sheet closes. */
    override fun onPaymentCancelled(orderId: String?) {
        clearPendingPayment()
        viewModel.cancelPayment(orderId) {
            hideLoadingOverlay()
            dismissAllowingStateLoss()
        }
    }

    /** The payment is decided: nothing is left pending with a provider. */
    private fun clearPendingPayment() {
        o_2.settings.edit().remove("pendingPaymentTimestamp").remove("pendingPaymentId")
            .remove("pendingPaymentReturnUrl").remove("pendingPaymentItemId").apply()
    }

    /** The payment did not go through: the user is told, and the sheet closes over the item. */
    internal fun fail() {
        hideLoadingOverlay()
        Toast.makeText(requireContext(), R.string.generic_err_undefined_error, Toast.LENGTH_SHORT).show()
        dismissAllowingStateLoss()
    }

    override fun onDestroyView() {
        loadingOverlay?.cleanup()
        binding = null
        cardBinding = null
        super.onDestroyView()
    }

    /** What the sheet found out about its method: Google Pay's, once the device offers it. */
    class State {
        @JvmField var paymentMethods: PaymentMethods? = null
    }

    val state = State()

    companion object {
        const val WAITING_DIALOG = "WaitingThirdPartyDialog"
    }
}
