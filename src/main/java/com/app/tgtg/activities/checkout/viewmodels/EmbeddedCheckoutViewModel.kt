package com.app.tgtg.activities.checkout.viewmodels

import androidx.activity.o_2
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.map
import androidx.lifecycle.MutableLiveData
import app.api.ApiClient
import app.checkout.PaymentPollingConfig
import app.checkout.coroutines.CreateOrderCoroutine
import app.checkout.coroutines.FetchPaymentMethodsCoroutine
import app.payment.PaymentCardRepository
import app.session.SessionRefresher
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.order.OrderState
import com.app.tgtg.model.remote.order.response.CreateOrderResponse
import com.app.tgtg.model.remote.payment.PaymentMethodWrapper
import com.app.tgtg.model.remote.payment.PaymentMethods
import com.app.tgtg.model.remote.payment.Price
import com.app.tgtg.model.remote.payment.PriceCalculation
import com.app.tgtg.model.remote.payment.response.PaymentMethodsResponse
import com.app.tgtg.model.remote.payment.response.PaymentMethodsState
import com.app.tgtg.model.remote.user.requests.UserAddress
import kotlinx.coroutines.delay
import pricing.toPriceString
import kotlinx.coroutines.launch

/** The checkout sheet: the item and order in the saved state, stored cards in the card repository. */
class EmbeddedCheckoutViewModel(
    @JvmField val savedStateHandle: SavedStateHandle,
    @JvmField val cardRepository: PaymentCardRepository
) : ViewModel() {

    /** How many of the item the user takes; the order is created for this many. */
    var quantity: Int = 1

    /**
     * The method the user picked, or the default one the sheet chose for them: Pay is on with one,
     * unless the sheet's order already stands (its rows' own Pay pays that one).
     */
    var selectedPaymentMethod: PaymentMethods? = null
        set(value) {
            field = value
            mainButtonState.postValue(value != null && orderId == null)
        }

    /** The method the order is paid with (the payment sheet's name for [selectedPaymentMethod]). */
    val paymentMethods: PaymentMethods?
        get() = selectedPaymentMethod

    /** The last answer of the payment methods call (FetchPaymentMethodsCoroutine stores it). */
    var paymentMethodsResponse: PaymentMethodsResponse? = null

    /** The Braintree client token of the last payment methods answer, if it had one. */
    var clientToken: String? = null

    /** The delivery address: as the order creation answered it, then as the user saved it. */
    var userAddress: UserAddress? = null

    /** The address step's save went through (userAddress holds what was sent). */
    val addressSaved = MutableLiveData<Boolean>()

    private val errorEvent = MutableLiveData<Throwable>()

    /** A CreateOrderState other than a created order (sold out, over the limit, ...). */
    val alert: Lazy<MutableLiveData<CreateOrderResponse.CreateOrderState?>> = lazy { MutableLiveData() }

    /** The methods of the last payment methods answer. */
    val paymentMethodsEvent: Lazy<MutableLiveData<ArrayList<PaymentMethods>?>> = lazy { MutableLiveData() }

    /** The state of the last payment methods answer (null when it had none). */
    val paymentMethodsState: Lazy<MutableLiveData<PaymentMethodsState?>> = lazy { MutableLiveData() }

    /** Whether removing a stored card worked, with the card's index in the list. */
    val deleteCardResult: Lazy<MutableLiveData<Pair<Boolean, Int>>> = lazy { MutableLiveData() }

    /** The order is created and payment starts: the sheet covers itself. */
    val orderMessage = MutableLiveData<String>()

    /** The created order is paid with this method. */
    val startPayment = MutableLiveData<PaymentMethods>()

    /** The order stands: the sheet goes on through onContinueClicked with createOrder's forceCreate. */
    val orderCreated = MutableLiveData<Boolean>()

    /** The created order is paid with a method the user still has to choose. */
    val startDifferentPaymentFlow = MutableLiveData<Any?>()

    /** The order could not be created; null when the reason is unknown. */
    val showError = MutableLiveData<String?>()

    fun getErrorEvent(): MutableLiveData<Throwable> = errorEvent

    /** The saved state under the names the checkout sheet uses: b reads a key, c writes one. */
    val saveStateHandle: SavedState
        get() = SavedState(savedStateHandle)

    class SavedState(private val handle: SavedStateHandle) {
        fun b(key: String): Any? = handle.get<Any>(key)

        fun <T> c(key: String, value: T) {
            handle[key] = value
        }
    }

    /** Whether the sheet was opened to donate (the item's price is given, not paid for a bag). */
    var isDonation: Boolean = false

    /** Whether the sheet loads the payment methods when it opens; it always does. */
    val shouldLoadPaymentMethods: Boolean = true

    /** The state of the last payment methods answer (SUCCESS once the methods are in). */
    @Suppress("UNCHECKED_CAST")
    val state: LiveData<PaymentMethodsState>
        get() = paymentMethodsState.value as LiveData<PaymentMethodsState>

    /** The methods of the last payment methods answer, wrapped for the method list. */
    val paymentMethodWrappers: LiveData<List<PaymentMethodWrapper>> by lazy {
        paymentMethodsEvent.value.map { methods -> methods?.map { PaymentMethodWrapper(it) } ?: emptyList() }
    }

    /** Whether the pay button is on. */
    val mainButtonState = MutableLiveData<Boolean>()

    /** A voucher was used: the payment dialog closes (the value is passed on as its dismissed flag). */
    val useVoucher = MutableLiveData<Boolean>()

    /** The label of donation option [option]: the price of that many of the item. */
    fun donationText(option: Int): String =
        priceCalculation(option)?.priceIncludingTaxes?.toPriceString(1) ?: ""

    /** The manufacturer's food information page of the item, if it has one. */
    fun foodInfoUrl(): String? = getItem()?.information?.manufacturerInformation?.foodInfoUrl

    /**
     * The payment methods are shown, the sheet being at [step] (any step shows the pay button):
     * it is on once a method is chosen, by the user or as the sheet's default, and for a
     * manufacturer's item, whose button goes on to the address step.
     */
    fun onPaymentMethodsShown(step: Int) {
        mainButtonState.value = selectedPaymentMethod != null || isManufacturerItem()
    }

    /** The item being bought, as the screen put it in the saved state. */
    fun getItem(): Item? = savedStateHandle.get<Item>("item")

    fun currentItem(): Item? = getItem()

    fun storeName(): String? = getItem()?.store?.storeName

    /** A manufacturer's item (sent by post) rather than a store's bag. */
    fun isManufacturerItem(): Boolean = getItem()?.information?.manufacturerInformation != null

    fun isManufacturersItem(): Boolean = isManufacturerItem()

    val item: Item?
        @JvmName("currentItemValue") get() = getItem()

    /** The order created for this checkout, once the server made it. */
    val orderId: String?
        get() = savedStateHandle.get<String>("orderId")

    /** The method the sheet offers first (the chosen one). */
    val defaultPaymentMethod: PaymentMethods?
        get() = selectedPaymentMethod

    /**
     * The price of this many of the item: its display price times the quantity. The item carries
     * no tax parts, so none are itemised and both totals are the same.
     */
    fun priceCalculation(quantity: Int): PriceCalculation? {
        val unit = getItem()?.information?.displayPrice ?: return null
        val total = Price(unit.currency, unit.minorUnits * quantity, unit.decimals)
        return PriceCalculation(quantity, total, total.copy())
    }

    /** Forgets the order created for this sheet, so the next buy creates a new one. */
    fun clearPendingOrder() {
        savedStateHandle.remove<String>("orderId")
    }

    /** What an order is created with: the quantity. */
    val orderParams: Int
        get() = quantity

    val brainTreeToken: String?
        get() = clientToken

    val paymentMethodsLoaded: Boolean
        get() = paymentMethodsResponse?.state == PaymentMethodsState.SUCCESS

    fun availablePaymentMethods(): ArrayList<PaymentMethods>? = paymentMethodsResponse?.paymentMethods

    fun wrappedPaymentMethods(): List<PaymentMethodWrapper> =
        availablePaymentMethods()?.map { PaymentMethodWrapper(it) } ?: emptyList()

    fun selectPaymentMethod(paymentMethod: PaymentMethods?) {
        selectedPaymentMethod = paymentMethod
    }

    suspend fun fetchPaymentMethods() {
        FetchPaymentMethodsCoroutine(this).run()
    }

    /** Sets the delivery address of the order being bought; a failure goes to the error event. */
    suspend fun saveUserAddress(address: UserAddress) {
        try {
            SessionRefresher.ensureAccess()
            if (ApiClient.instance == null) {
                ApiClient.instance = ApiClient(true)
            }
            ApiClient.instance!!.api.setOrderAddress(savedStateHandle.get<String>("orderId"), address)
            userAddress = address
            o_2.saveAddress(address)
            addressSaved.value = true
        } catch (throwable: Throwable) {
            errorEvent.postValue(throwable)
        }
    }

    /** Creates the order; with forceCreate it is paid with the selected method once it stands. */
    fun createOrder(forceCreate: Boolean) {
        viewModelScope.launch {
            CreateOrderCoroutine(this@EmbeddedCheckoutViewModel, forceCreate).run()
        }
    }

    /**
     * Asks the order's status until the order stands (ACTIVE), then the sheet goes on through
     * orderCreated (with forceCreate it pays with the chosen method, else it shows the options).
     * A manufacturer's item, whose address step comes first, starts payment with the selected
     * method, else with the first one offered. startDifferentPaymentFlow creates another order, so
     * it is not posted here. An order that never stands, or one with no method to pay it, shows
     * the unknown error.
     */
    suspend fun pollCreateOrder(forceCreate: Boolean, orderId: String) {
        try {
            repeat(PaymentPollingConfig.maxAttempts) { attempt ->
                if (attempt > 0) delay(PaymentPollingConfig.intervalMillis)
                SessionRefresher.ensureAccess()
                if (ApiClient.instance == null) {
                    ApiClient.instance = ApiClient(true)
                }
                val status = ApiClient.instance!!.api.getOrderStatus(orderId)
                if (status.state == OrderState.ACTIVE) {
                    orderMessage.value = orderId
                    if (!isManufacturerItem()) {
                        orderCreated.value = forceCreate
                        return
                    }
                    val selected = selectedPaymentMethod
                        ?: if (forceCreate) null else availablePaymentMethods()?.firstOrNull()
                    if (selected != null) {
                        startPayment.value = selected
                        return
                    }
                    showError.value = null
                    return
                }
            }
            showError.value = null
        } catch (throwable: Throwable) {
            errorEvent.postValue(throwable)
        }
    }
}
