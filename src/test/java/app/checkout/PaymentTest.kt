package app.checkout

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.activity.o_2
import com.app.tgtg.R
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.activities.login.LoginSteps
import com.app.tgtg.activities.login.SplashActivity
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessActivity
import com.app.tgtg.model.remote.order.request.ListActiveOrdersRequest
import com.app.tgtg.model.remote.payment.PaymentType
import f4.DeepLinkPayload
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.StubSession

@RunWith(RobolectricTestRunner::class)
class PaymentTest {

    private lateinit var screen: ItemViewActivity

    @Before
    fun signIn() {
        StubSession.start()
        LoginSteps.answerConsent()
        StubSession.signIn("payer@example.com")
    }

    @After
    fun stop() = StubSession.stop()

    /**
     * An item link opens the item screen; Reserve opens the checkout sheet, the method is chosen
     * and Pay hands the order to the payment sheet. The method list draws no row and Pay takes no
     * tap yet (the checkout sheet's issue): the choice is made as a row tap makes it and Pay is
     * clicked through its listener.
     */
    private fun openPaymentSheet(type: PaymentType): PaymentFragment {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            .putExtra("DeepLinkPayload", DeepLinkPayload("item", null, "1001", null, null))
        Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
        screen = LoginSteps.follow(ItemViewActivity::class.java)
        LoginSteps.waitUntil("the item to load") { screen.binding.btnBuy.visibility == View.VISIBLE }
        screen.binding.btnBuy.performClick()
        LoginSteps.waitUntil("the checkout sheet") { checkout() != null }
        val sheet = checkout()!!
        LoginSteps.waitUntil("the payment methods") { sheet.viewModel.paymentMethodsResponse != null }
        sheet.viewModel.selectPaymentMethod(sheet.viewModel.availablePaymentMethods()!!.single { it.paymentType == type })
        sheet.requireView().findViewById<View>(R.id.btnBuy)!!.performClick()
        LoginSteps.waitUntil("the payment sheet") { paymentSheet()?.view != null }
        return paymentSheet()!!
    }

    private fun checkout() = screen.supportFragmentManager.findFragmentByTag(ItemViewActivity.CHECKOUT_FRAGMENT) as EmbeddedCheckoutFragment?

    private fun paymentSheet() = screen.supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment") as PaymentFragment?

    /** Types into the field of the sheet's form whose hint is [hint]. */
    private fun PaymentFragment.type(hint: String, text: String) {
        fun find(view: View): EditText? = when {
            view is EditText && view.hint == hint -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        find(requireView())!!.setText(text)
        LoginSteps.waitUntil("the form") { true }
    }

    private fun PaymentFragment.typeCard(number: String) {
        type("Card number", number)
        type("Expiry date (MM/YY)", "03/30")
        type("Security code", "737")
    }

    private fun PaymentFragment.pay() {
        assertTrue(binding!!.btnPay.isEnabled)
        binding!!.btnPay.performClick()
    }

    @Test
    fun aCardTypedIntoTheSheetIsSentToThePayRouteAndTheRefusalLeavesTheUserOnTheItem() {
        val sheet = openPaymentSheet(PaymentType.CREDITCARD)
        sheet.typeCard("4111 1111 1111 1111")
        sheet.pay()
        LoginSteps.waitUntil("the answer") { ShadowToast.getLatestToast() != null }

        val payment = StubSession.backend.state.payments.values.single()
        assertEquals(StubSession.backend.state.orders.keys.single(), payment.get("order_id").asString)
        val request = payment.getAsJsonObject("request")
        assertEquals("ADYEN", request.get("payment_provider").asString)
        val authorization = request.getAsJsonObject("authorization")
        assertEquals("CREDITCARD", authorization.get("adyen_payment_method_type").asString)
        val card = com.google.gson.JsonParser.parseString(authorization.get("adyen_authorization_payload").asString).asJsonObject
        assertEquals("4111111111111111", card.get("encryptedCardNumber").asString)
        assertEquals("30", card.get("encryptedExpiryYear").asString)
        assertEquals("FAILED", payment.get("state").asString)

        // Refused: the message shows, the sheet closes and the item screen stays.
        assertEquals(screen.getString(R.string.generic_err_undefined_error), ShadowToast.getTextOfLatestToast())
        assertNull(paymentSheet())
        assertFalse(screen.isFinishing)
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun aPaidCardOpensThePurchaseSuccessScreenAndTheOrderIsActive() {
        val sheet = openPaymentSheet(PaymentType.CREDITCARD)
        StubSession.backend.state.billing.add("PAID")
        sheet.typeCard("4111111111111111")
        sheet.pay()
        val success = LoginSteps.follow(PurchaseSuccessActivity::class.java)

        val orderId = StubSession.backend.state.orders.keys.single()
        assertEquals(orderId, success.intent.getStringExtra("orderId"))
        assertEquals("AUTHORIZED", StubSession.backend.state.payments.values.single().get("state").asString)
        val active = runBlocking { StubSession.api().listActiveOrders(ListActiveOrdersRequest()) }.orderList!!
        assertEquals(listOf(orderId), active.map { it.orderId })
    }

    @Test
    fun aCardThatAsksFor3dsIsPaidOnceTheCheckPasses() {
        val sheet = openPaymentSheet(PaymentType.CREDITCARD)
        StubSession.backend.state.billing.addAll(listOf("3DS", "PAID"))
        sheet.typeCard("4111111111111111")
        sheet.pay()
        LoginSteps.follow(PurchaseSuccessActivity::class.java)

        // The payment went through its 3DS step: no step is left on it.
        val payment = StubSession.backend.state.payments.values.single()
        assertEquals("AUTHORIZED", payment.get("state").asString)
        assertFalse(payment.has("action"))
    }

    /** The payload of the newest payment the pay route got. */
    private fun lastAuthorization() =
        StubSession.backend.state.payments.values.last().getAsJsonObject("request").getAsJsonObject("authorization")

    @Test
    fun mbWayBlikAndPayPalSendWhatTheirFormsHoldAndAreRefused() {
        var sheet = openPaymentSheet(PaymentType.MBWAY)
        sheet.type("Mobile number", "+351 912 345 678")
        sheet.pay()
        LoginSteps.waitUntil("the MB WAY answer") { paymentSheet() == null }
        val mbWay = com.google.gson.JsonParser.parseString(lastAuthorization().get("adyen_authorization_payload").asString).asJsonObject
        assertEquals("+351912345678", mbWay.get("telephoneNumber").asString)
        assertEquals("MBWAY", lastAuthorization().get("adyen_payment_method_type").asString)

        sheet = openPaymentSheet(PaymentType.BLIK)
        sheet.type("BLIK code", "77712")
        assertFalse(sheet.binding!!.btnPay.isEnabled)
        sheet.type("BLIK code", "777123")
        sheet.pay()
        LoginSteps.waitUntil("the BLIK answer") { paymentSheet() == null }
        val blik = com.google.gson.JsonParser.parseString(lastAuthorization().get("adyen_authorization_payload").asString).asJsonObject
        assertEquals("777123", blik.get("blikCode").asString)

        sheet = openPaymentSheet(PaymentType.PAYPAL)
        sheet.pay()
        LoginSteps.waitUntil("the PayPal answer") { paymentSheet() == null }
        assertEquals("braintreeAuthorizationPayload", lastAuthorization().get("provider_type").asString)
        assertTrue(lastAuthorization().get("authorization_payload").asString.isNotEmpty())
        assertEquals("BRAINTREE", StubSession.backend.state.payments.values.last().getAsJsonObject("request").get("payment_provider").asString)

        assertEquals(listOf("FAILED", "FAILED", "FAILED"), StubSession.backend.state.payments.values.map { it.get("state").asString })
        assertEquals(screen.getString(R.string.generic_err_undefined_error), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anIdealPaymentLeavesForTheBanksPageAndIsKeptAsPending() {
        val sheet = openPaymentSheet(PaymentType.IDEAL)
        StubSession.backend.state.billing.add("REDIRECT")
        sheet.pay()
        val app = RuntimeEnvironment.getApplication()
        var page: android.content.Intent? = null
        LoginSteps.waitUntil("the bank's page") { shadowOf(app).nextStartedActivity?.also { page = it } != null }

        val payment = StubSession.backend.state.payments.values.single()
        assertEquals(android.content.Intent.ACTION_VIEW, page!!.action)
        assertEquals(payment.getAsJsonObject("action").get("url").asString, page!!.dataString)
        // The splash resumes this payment when the user comes back within 12 minutes.
        val pending = o_2.w()
        assertEquals(payment.get("payment_id").asString, pending.paymentId)
        assertEquals("1001", pending.itemId)
        assertTrue(System.currentTimeMillis() - pending.timestamp < 60_000)
    }

    @Test
    fun anEmptyCardNumberIsRefusedByTheForm() {
        val sheet = openPaymentSheet(PaymentType.CREDITCARD)
        sheet.typeCard("")
        assertFalse(sheet.binding!!.btnPay.isEnabled)
        // A number that fails the card check is refused the same way.
        sheet.type("Card number", "4111111111111112")
        assertFalse(sheet.binding!!.btnPay.isEnabled)
        sheet.type("Card number", "4111111111111111")
        assertTrue(sheet.binding!!.btnPay.isEnabled)
        assertTrue(StubSession.backend.state.payments.isEmpty())
    }
}
