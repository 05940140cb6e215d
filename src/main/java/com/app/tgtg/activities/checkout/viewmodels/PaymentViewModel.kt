package com.app.tgtg.activities.checkout.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.api.ApiClient
import app.api.ApiService
import app.checkout.PaymentPollingConfig
import app.payment.CheckoutState
import app.payment.PaymentAction
import app.payment.PaymentCardRepository
import app.payment.PaymentFailure
import app.payment.PaymentRefused
import app.payment.PaymentState
import app.payment.PaymentSuccess
import app.repository.UserRepository
import app.session.SessionRefresher
import com.app.tgtg.activities.checkout.workers.PaymentStatusPolling
import com.app.tgtg.model.remote.order.AdditionalAuthRequest
import com.app.tgtg.model.remote.order.AuthorizationPayload
import com.app.tgtg.model.remote.order.request.CreatePaymentRequest
import com.app.tgtg.model.remote.order.response.PaymentResponse
import com.app.tgtg.model.remote.payment.PaymentMethods
import com.app.tgtg.model.remote.payment.response.BiometricsResponse
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import com.app.tgtg.model.remote.order.request.CancelOrderRequest
import device.DeviceInfo
import java.security.KeyPairGenerator
import java.security.KeyStore
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Paying for an order: the method and the payment id live in the saved state (the sheet's
 * arguments and what the server answered); cards in the card repository. Each answer lands in
 * [paymentState]. While a payment waits for the provider, [statusJob] asks its status and the
 * status worker is enqueued, so the result is recorded even when the app has left.
 */
class PaymentViewModel(
    application: Application,
    @JvmField val savedState: SavedStateHandle,
    @JvmField val cardRepository: PaymentCardRepository,
    @JvmField val userRepository: UserRepository,
    @JvmField val deviceInfo: DeviceInfo
) : AndroidViewModel(application) {

    /** The payment method the sheet was opened with (its "selectedPaymentMethod" argument). */
    fun selectedItem(): PaymentMethods? = savedState.get<PaymentMethods>("selectedPaymentMethod")

    val item: PaymentMethods? get() = selectedItem()

    fun paymentMethods(): PaymentMethods? = selectedItem()

    val selectedPaymentMethods: PaymentMethods?
        get() = selectedItem()

    /** The id of the payment the server made for this order, once it answered. */
    val paymentId: String?
        get() = savedState.get<String>("paymentId")

    @JvmField var statusJob: Job? = null

    @JvmField var authorizationJob: Job? = null

    /** Whether the user asked to store the method (the store-details box). */
    @JvmField var savePaymentMethod = false

    @JvmField var biometricsResponse: BiometricsResponse? = null

    /** The order being paid (the checkout's, set by the sheet). */
    val orderId: String?
        get() = savedState.get<String>("orderId")

    /** A paid payment that saved a card: its id, while the user is asked about biometrics. */
    val biometricsOffer = MutableLiveData<String>()

    /** A saved card to be paid by its form after all (the biometric prompt's other button). */
    val biometricFallback = MutableLiveData<PaymentMethods>()

    /** The payment that waits to go on (after the biometrics question). */
    fun getPendingPayment(): String? = paymentId

    fun onBiometricFallback(methods: PaymentMethods) {
        biometricFallback.value = methods
    }

    /** The device's key store, where each saved card has a key pair under its identifier. */
    class BiometricKeyStore {
        val keyStore: KeyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }

        /** Makes the key pair of the card [cardIdentifier], usable after a biometric check. */
        fun createKey(cardIdentifier: String) {
            val generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, "AndroidKeyStore")
            generator.initialize(
                KeyGenParameterSpec.Builder(cardIdentifier, KeyProperties.PURPOSE_SIGN)
                    .setDigests(KeyProperties.DIGEST_SHA256)
                    .setUserAuthenticationRequired(true)
                    .build()
            )
            generator.generateKeyPair()
        }
    }

    val biometricKeyStore: BiometricKeyStore by lazy { BiometricKeyStore() }

    private val state = MutableLiveData<PaymentState?>()

    fun paymentState(): MutableLiveData<PaymentState?> = state

    fun resetPaymentState() {
        state.value = null
    }

    private fun api(): ApiService {
        if (ApiClient.instance == null) ApiClient.instance = ApiClient(true)
        return ApiClient.instance!!.api
    }

    /** Pays [orderId] with [payload] through [provider]; a redirect comes back to [returnUrl]. */
    fun pay(orderId: String, provider: String?, payload: AuthorizationPayload, returnUrl: String?) {
        savePaymentMethod = payload.storeDetails
        authorizationJob = viewModelScope.launch {
            answer {
                SessionRefresher.ensureAccess()
                api().payOrder(orderId, CreatePaymentRequest(provider, payload, returnUrl))
            }
        }
    }

    /** Sends the follow-up of a provider's step (3DS, redirect) for [paymentId]. */
    fun authorizePayment(payload: AuthorizationPayload, paymentId: String, provider: String) {
        authorizationJob = viewModelScope.launch {
            answer {
                SessionRefresher.ensureAccess()
                api().authorizePayment(paymentId, AdditionalAuthRequest(provider, payload))
            }
        }
    }

    private suspend fun answer(call: suspend () -> PaymentResponse) {
        val response = try {
            call()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            state.value = PaymentFailure(e)
            return
        }
        val paymentId = response.paymentId
        if (paymentId == null) {
            state.value = PaymentFailure(IllegalStateException("no payment in the answer"))
            return
        }
        savedState["paymentId"] = paymentId
        val action = response.action
        if (action != null) {
            proceedWithPayment(paymentId)
            state.value = PaymentAction(action)
        } else {
            onState(paymentId, CheckoutState.from(response.state))
        }
    }

    private fun onState(paymentId: String, checkoutState: CheckoutState) {
        when (checkoutState) {
            CheckoutState.AUTHORIZED ->
                if (savePaymentMethod && biometricsResponse == null) offerBiometrics(paymentId)
                else state.value = PaymentSuccess(paymentId)
            CheckoutState.FAILED -> state.value = PaymentRefused
            CheckoutState.PENDING -> proceedWithPayment(paymentId)
        }
    }

    /**
     * The paid payment saved a card: the server names it, the card gets its key pair, and the
     * sheet asks whether to pay with it by biometrics next time ([biometricsOffer]).
     */
    private fun offerBiometrics(paymentId: String) {
        viewModelScope.launch {
            try {
                SessionRefresher.ensureAccess()
                val response = api().getBiometrics(paymentId)
                biometricsResponse = response
                biometricKeyStore.createKey(response.savedPaymentMethodIdentifier!!)
                biometricsOffer.value = paymentId
            } catch (e: Exception) {
                state.value = PaymentSuccess(paymentId)
            }
        }
    }

    /** The user gave up waiting for the provider: the order is aborted, then [done] runs. */
    fun cancelPayment(orderId: String?, done: () -> Unit) {
        statusJob?.cancel()
        authorizationJob?.cancel()
        viewModelScope.launch {
            try {
                SessionRefresher.ensureAccess()
                api().abortOrder(orderId, CancelOrderRequest())
            } catch (e: Exception) {
            }
            done()
        }
    }

    /** Waits for [paymentId] to leave PENDING: the worker records it, [statusJob] tells the sheet. */
    fun proceedWithPayment(paymentId: String) {
        WorkManager.getInstance(getApplication()).enqueueUniqueWork(
            "payment-$paymentId", ExistingWorkPolicy.KEEP,
            OneTimeWorkRequest.Builder(PaymentStatusPolling::class.java)
                .setInputData(workDataOf(PaymentStatusPolling.PAYMENT_ID to paymentId)).build()
        )
        statusJob?.cancel()
        statusJob = viewModelScope.launch {
            // Asked at once (a payment already decided goes on without a wait), then after each pause.
            repeat(PaymentPollingConfig.maxAttempts) { attempt ->
                if (attempt > 0) delay(PaymentPollingConfig.intervalMillis)
                val checkoutState = try {
                    SessionRefresher.ensureAccess()
                    CheckoutState.from(api().getPayment(paymentId).state)
                } catch (e: Exception) {
                    CheckoutState.PENDING
                }
                if (checkoutState != CheckoutState.PENDING) {
                    onState(paymentId, checkoutState)
                    return@launch
                }
            }
        }
    }
}
