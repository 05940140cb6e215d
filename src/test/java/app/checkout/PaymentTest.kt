/*
 * Drives checkout end to end under Robolectric. Each test signs in, opens an item, walks from the
 * checkout sheet to the payment sheet, fills its form and taps Pay, then checks both the screen
 * and what the in-memory backend recorded. The backend's billing list sets each payment's answer:
 * a test adds values such as PAID, 3DS or REDIRECT before paying, and in the tests that add
 * nothing the payment ends FAILED. openPaymentSheet sets the shared screen field, so checkout()
 * and paymentSheet() only work after it has run. saveCard prepares a stored card through the API,
 * bypassing the UI.
 */
package app.checkout

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.activity.o_2
import app.helpers.BottomSheetHelper
import com.app.tgtg.R
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.activities.login.LoginSteps
import com.app.tgtg.activities.login.SplashActivity
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessActivity
import com.app.tgtg.model.remote.order.AuthorizationPayload
import com.app.tgtg.model.remote.order.request.CreateOrderRequest
import com.app.tgtg.model.remote.order.request.CreatePaymentRequest
import com.app.tgtg.model.remote.order.request.ListActiveOrdersRequest
import com.app.tgtg.model.remote.payment.PaymentMethods
import com.app.tgtg.model.remote.payment.PaymentType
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

    /**
     * Set by openPaymentSheet or directly by a test. Being lateinit, reading it through checkout()
     * or paymentSheet() before it is set throws UninitializedPropertyAccessException.
     */
    private lateinit var screen: ItemViewActivity

    @Before
    fun signIn() {
        // Runs before every test. Tests that call StubSession.signIn later sign in again as
        // another user in DK.
        LoginSteps.signedIn("payer@example.com")
    }

    @After
    fun stop() = StubSession.stop()

    /**
     * An item link opens the item screen; Reserve opens the checkout sheet, the method is chosen
     * as a row tap chooses it, and Pay hands the order to the payment sheet.
     */
    private fun openPaymentSheet(type: PaymentType, itemId: String = "1001", pick: (PaymentMethods) -> Boolean = { it.paymentType == type }): PaymentFragment {
        // itemId defaults to 1001. By default, pick matches on payment type, but a test can pass
        // its own predicate, for example to choose a saved method by providerType.
        screen = LoginSteps.openItem(itemId)
        // btnBuy is only clicked once it is visible, which marks that the item has loaded.
        LoginSteps.waitUntil("the item to load") { screen.binding.btnBuy.visibility == View.VISIBLE }
        screen.binding.btnBuy.performClick()
        LoginSteps.waitUntil("the checkout sheet") { checkout() != null }
        val sheet = checkout()!!
        // availablePaymentMethods() is read only after the response has arrived. Before that, the
        // !! on the next line would throw.
        LoginSteps.waitUntil("the payment methods") { sheet.viewModel.paymentMethodsResponse != null }
        // single(pick) throws unless exactly one method matches, so a missing or duplicated method
        // fails here. The pick lambda runs at this moment, which lets a test read the checkout
        // sheet's state while it shows.
        sheet.viewModel.selectPaymentMethod(sheet.viewModel.availablePaymentMethods()!!.single(pick))
        // This is the btnBuy inside the checkout sheet's own view, not the item screen's button
        // clicked above.
        sheet.requireView().findViewById<View>(R.id.btnBuy)!!.performClick()
        // Waits for the fragment's view, not just the fragment, because type() searches
        // requireView() for the form fields.
        LoginSteps.waitUntil("the payment sheet") { paymentSheet()?.view != null }
        return paymentSheet()!!
    }

    /** A card the user saved on an earlier purchase of [itemId], paid through [provider]. */
    private fun saveCard(itemId: String, provider: String, payload: AuthorizationPayload) = runBlocking {
        // Creates the order through the API with no UI involved. The !! on order makes a failed
        // creation throw here.
        val order = StubSession.api().createOrder(itemId, CreateOrderRequest(1)).order!!.orderId
        // PAID is added before payOrder so that this payment is the one that takes it.
        StubSession.backend.state.billing.add("PAID")
        // Both callers pass storeDetails = true. Their tests then expect a saved method from this
        // provider on the checkout sheet.
        StubSession.api().payOrder(order, CreatePaymentRequest(provider, payload))
    }

    /**
     * Returns null while no fragment has the checkout tag, which the waitUntil checks poll for.
     */
    private fun checkout() = screen.supportFragmentManager.findFragmentByTag(ItemViewActivity.CHECKOUT_FRAGMENT) as EmbeddedCheckoutFragment?

    private fun paymentSheet() = screen.supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment") as PaymentFragment?

    /** Types into the field of the sheet's form whose hint is [hint]. */
    private fun PaymentFragment.type(hint: String, text: String) {
        // Depth-first walk returning the first EditText whose hint equals hint. On duplicate
        // hints, the field earlier in child order wins.
        fun find(view: View): EditText? = when {
            view is EditText && view.hint == hint -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        // The !! fails the test when no field has that hint. setText replaces earlier text, so
        // typing the same field twice overwrites it.
        find(requireView())!!.setText(text)
        // The condition is always true, so this returns as soon as waitUntil makes its first
        // check.
        LoginSteps.waitUntil("the form") { true }
    }

    private fun PaymentFragment.typeCard(number: String) {
        // Only the number varies between tests. The expiry and code stay fixed, and the first test
        // shows 03/30 reaching the request as expiry year 30.
        type("Card number", number)
        type("Expiry date (MM/YY)", "03/30")
        type("Security code", "737")
    }

    private fun PaymentFragment.pay() {
        // Asserting isEnabled first makes a test fail at the form check rather than later, when no
        // payment appears.
        assertTrue(binding!!.btnPay.isEnabled)
        binding!!.btnPay.performClick()
    }

    @Test
    fun aCardTypedIntoTheSheetIsSentToThePayRouteAndTheRefusalLeavesTheUserOnTheItem() {
        val sheet = openPaymentSheet(PaymentType.CREDITCARD)
        // Typed with spaces. The request checked below holds the number with them removed.
        sheet.typeCard("4111 1111 1111 1111")
        sheet.pay()
        // Waits for any toast at all. Its text is compared further down.
        LoginSteps.waitUntil("the answer") { ShadowToast.getLatestToast() != null }

        // single() also proves that only one payment was made.
        val payment = StubSession.backend.state.payments.values.single()
        assertEquals(StubSession.backend.state.orders.keys.single(), payment.get("order_id").asString)
        val request = payment.getAsJsonObject("request")
        assertEquals("ADYEN", request.get("payment_provider").asString)
        val authorization = request.getAsJsonObject("authorization")
        assertEquals("CREDITCARD", authorization.get("adyen_payment_method_type").asString)
        // The card fields travel as a JSON string inside the authorization object, so they are
        // parsed a second time.
        val card = com.google.gson.JsonParser.parseString(authorization.get("adyen_authorization_payload").asString).asJsonObject
        assertEquals("4111111111111111", card.get("encryptedCardNumber").asString)
        // Typed as 03/30, the expiry year arrives as 30.
        assertEquals("30", card.get("encryptedExpiryYear").asString)
        // No answer was added to billing, and the payment ends FAILED.
        assertEquals("FAILED", payment.get("state").asString)

        // Refused: the message shows, the sheet closes and the item screen stays.
        assertEquals(screen.getString(R.string.generic_err_undefined_error), ShadowToast.getTextOfLatestToast())
        assertNull(paymentSheet())
        assertFalse(screen.isFinishing)
        // No activity was started, so the success screen never opened.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun aPaidCardOpensThePurchaseSuccessScreenAndTheOrderIsActive() {
        val sheet = openPaymentSheet(PaymentType.CREDITCARD)
        // Added after the sheet opens but before Pay, so it is the answer this payment receives.
        StubSession.backend.state.billing.add("PAID")
        sheet.typeCard("4111111111111111")
        sheet.pay()
        val success = LoginSteps.follow(PurchaseSuccessActivity::class.java)

        val orderId = StubSession.backend.state.orders.keys.single()
        assertEquals(orderId, success.intent.getStringExtra("orderId"))
        assertEquals("AUTHORIZED", StubSession.backend.state.payments.values.single().get("state").asString)
        // Asks the API rather than the screen, so the active order is confirmed on the backend
        // side.
        val active = runBlocking { StubSession.api().listActiveOrders(ListActiveOrdersRequest()) }.orderList!!
        assertEquals(listOf(orderId), active.map { it.orderId })
    }

    @Test
    fun aCardThatAsksFor3dsIsPaidOnceTheCheckPasses() {
        val sheet = openPaymentSheet(PaymentType.CREDITCARD)
        // Two answers are added in this order for the one payment. The test then expects it to end
        // AUTHORIZED with no action left on it.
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
        // A var because three sheets are opened in turn, each one starting again from the item
        // screen.
        var sheet = openPaymentSheet(PaymentType.MBWAY)
        // Typed with a plus and spaces. The payload below holds it with the spaces removed.
        sheet.type("Mobile number", "+351 912 345 678")
        sheet.pay()
        // The sheet closing marks the answer. Nothing is added to billing for any of the three
        // payments.
        LoginSteps.waitUntil("the MB WAY answer") { paymentSheet() == null }
        val mbWay = com.google.gson.JsonParser.parseString(lastAuthorization().get("adyen_authorization_payload").asString).asJsonObject
        assertEquals("+351912345678", mbWay.get("telephoneNumber").asString)
        assertEquals("MBWAY", lastAuthorization().get("adyen_payment_method_type").asString)

        sheet = openPaymentSheet(PaymentType.BLIK)
        sheet.type("BLIK code", "77712")
        // A five-digit code keeps Pay disabled, and the six-digit code typed next enables it.
        assertFalse(sheet.binding!!.btnPay.isEnabled)
        sheet.type("BLIK code", "777123")
        sheet.pay()
        LoginSteps.waitUntil("the BLIK answer") { paymentSheet() == null }
        val blik = com.google.gson.JsonParser.parseString(lastAuthorization().get("adyen_authorization_payload").asString).asJsonObject
        assertEquals("777123", blik.get("blikCode").asString)

        sheet = openPaymentSheet(PaymentType.PAYPAL)
        // The PAYPAL method has no form to fill before Pay.
        sheet.pay()
        LoginSteps.waitUntil("the PayPal answer") { paymentSheet() == null }
        // This method goes to the BRAINTREE provider, so its authorization uses provider_type and
        // authorization_payload instead of the adyen_ fields.
        assertEquals("braintreeAuthorizationPayload", lastAuthorization().get("provider_type").asString)
        assertTrue(lastAuthorization().get("authorization_payload").asString.isNotEmpty())
        assertEquals("BRAINTREE", StubSession.backend.state.payments.values.last().getAsJsonObject("request").get("payment_provider").asString)

        // All three payments ended FAILED, checked together.
        assertEquals(listOf("FAILED", "FAILED", "FAILED"), StubSession.backend.state.payments.values.map { it.get("state").asString })
        assertEquals(screen.getString(R.string.generic_err_undefined_error), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anIdealPaymentLeavesForTheBanksPageAndIsKeptAsPending() {
        val sheet = openPaymentSheet(PaymentType.IDEAL)
        // REDIRECT makes the pay route answer with an action holding a url, which the sheet opens.
        StubSession.backend.state.billing.add("REDIRECT")
        sheet.pay()
        val app = RuntimeEnvironment.getApplication()
        var page: android.content.Intent? = null
        // nextStartedActivity removes the intent it returns, so it is kept in page as soon as it
        // appears.
        LoginSteps.waitUntil("the bank's page") { shadowOf(app).nextStartedActivity?.also { page = it } != null }

        val payment = StubSession.backend.state.payments.values.single()
        assertEquals(android.content.Intent.ACTION_VIEW, page!!.action)
        // The browser is opened exactly at the url from the payment's action.
        assertEquals(payment.getAsJsonObject("action").get("url").asString, page!!.dataString)
        // The splash resumes this payment when the user comes back within 12 minutes.
        val pending = o_2.pendingPayment()
        assertEquals(payment.get("payment_id").asString, pending.paymentId)
        assertEquals("1001", pending.itemId)
        // Checks only that the timestamp falls within the last minute, since it was set during
        // this test.
        assertTrue(System.currentTimeMillis() - pending.timestamp < 60_000)

        // The bank's page sends the user back through the return URL: the splash resumes the item.
        val back = android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(pending.returnUrl))
        // resolveActivity confirms that the manifest routes the return URL to SplashActivity
        // before the splash is started by hand.
        assertEquals(SplashActivity::class.java.name, app.packageManager.resolveActivity(back, 0)!!.activityInfo.name)
        // setup() takes the splash through create, start and resume with the return intent.
        Robolectric.buildActivity(SplashActivity::class.java, back).setup()
        assertEquals("1001", LoginSteps.follow(ItemViewActivity::class.java).intent.getStringExtra(BottomSheetHelper.EXTRA_ITEM_ID))
    }

    @Test
    fun anEmptyCardNumberIsRefusedByTheForm() {
        val sheet = openPaymentSheet(PaymentType.CREDITCARD)
        // Expiry and code are valid here, so only the empty number keeps Pay disabled.
        sheet.typeCard("")
        assertFalse(sheet.binding!!.btnPay.isEnabled)
        // A number that fails the card check is refused the same way.
        sheet.type("Card number", "4111111111111112")
        assertFalse(sheet.binding!!.btnPay.isEnabled)
        sheet.type("Card number", "4111111111111111")
        assertTrue(sheet.binding!!.btnPay.isEnabled)
        // Pay was never tapped, so the backend holds no payment.
        assertTrue(StubSession.backend.state.payments.isEmpty())
    }

    /** The device has a fingerprint enrolled (its biometric service, Robolectric's shadow). */
    private fun enrolFingerprint() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(android.hardware.biometrics.BiometricManager::class.java)
        // Shadow.extract reaches Robolectric's shadow of the manager, so the test can set what it
        // reports.
        val shadow = org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowBiometricManager>(manager)
        // Both availability and the strong authenticator type are set, so the device reports a
        // usable strong biometric.
        shadow.setCanAuthenticate(true)
        shadow.setAuthenticatorType(android.hardware.biometrics.BiometricManager.Authenticators.BIOMETRIC_STRONG)
    }

    @Test
    fun aCardSavedWithBiometricsIsPaidNextTimeAfterTheFingerprint() {
        enrolFingerprint()
        var sheet = openPaymentSheet(PaymentType.CREDITCARD)
        StubSession.backend.state.billing.add("PAID")
        // Ticks the store box before paying so the paid card is kept for the next purchase.
        sheet.binding!!.storeCheckBox.performClick()
        sheet.typeCard("4111111111111111")
        sheet.pay()
        // Paid and saved: the sheet offers biometrics for the card; the user accepts.
        val app = RuntimeEnvironment.getApplication()
        LoginSteps.waitUntil("the biometrics offer") { shadowOf(app).latestPopupWindow?.isShowing == true }
        // Accepts the offer shown in the popup window.
        shadowOf(app).latestPopupWindow!!.contentView.findViewById<View>(R.id.btnPositive)!!.performClick()
        // The sheet asks the payment's state again after its polling pause.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(PaymentPollingConfig.intervalMillis))
        LoginSteps.follow(PurchaseSuccessActivity::class.java)

        // The next purchase pays with the saved card once the fingerprint is given.
        StubSession.backend.state.billing.add("PAID")
        // The checkout sheet offers the saved card first, and another method beside it.
        var otherShown = false
        // The predicate picks the saved method. Because it runs while the checkout sheet shows, it
        // also records whether btnPaymentOther is visible at that moment.
        sheet = openPaymentSheet(PaymentType.CREDITCARD) {
            otherShown = checkout()!!.binding!!.btnPaymentOther.isShown
            it.providerType == "adyenSavedPaymentMethod"
        }
        assertTrue(otherShown)
        LoginSteps.waitUntil("the fingerprint prompt") { org.robolectric.shadows.ShadowBiometricPrompt.getCurrentPrompt() != null }
        // Ends the current prompt's session with success, as a matching fingerprint would.
        org.robolectric.shadows.ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        LoginSteps.follow(PurchaseSuccessActivity::class.java)

        // The first payment's record holds the saved card's id, and the second payment must send
        // that same id.
        val saved = StubSession.backend.state.payments.values.first().get("saved_card").asString
        val card = com.google.gson.JsonParser.parseString(lastAuthorization().get("adyen_authorization_payload").asString).asJsonObject
        assertEquals(saved, card.get("storedPaymentMethodId").asString)
        assertTrue(card.get("signature").asString.isNotEmpty())
        assertEquals("AUTHORIZED", StubSession.backend.state.payments.values.last().get("state").asString)
    }

    @Test
    fun otherPaymentMethodBesideTheSavedCardShowsTheOptionsAndPaysWithThePickedOne() {
        // The card is saved before the UI opens, so the checkout sheet selects it first.
        saveCard("1001", "ADYEN", AuthorizationPayload(type = "adyenAuthorizationPayload", storeDetails = true,
            adyenAuthorizationPayload = "{\"encryptedCardNumber\":\"4111111111111111\"}"))
        // Read after saveCard's order has been made, as the base for the stock check at the end.
        val stock = StubSession.backend.state.items["1001"]!!.get("stock").asInt
        screen = LoginSteps.openItem("1001")
        LoginSteps.waitUntil("the item to load") { screen.binding.btnBuy.visibility == View.VISIBLE }
        screen.binding.btnBuy.performClick()
        LoginSteps.waitUntil("the saved card first") { checkout()?.viewModel?.selectedPaymentMethod?.providerType == "adyenSavedPaymentMethod" }
        val sheet = checkout()!!
        sheet.binding!!.btnPaymentOther.performClick()
        // Tapping the other-method button makes a second order. The test waits for that order and
        // for the loading overlay to hide.
        LoginSteps.waitUntil("the order") { StubSession.backend.state.orders.size == 2 && !sheet.loadingOverlay!!.isShowing }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))

        // The options step, not the saved card's payment: the notices make way for the methods,
        // and the user pays with iDEAL's row.
        assertNull(paymentSheet())
        // The allergen notices are hidden once the option list is shown.
        assertFalse(sheet.binding!!.llAllergens.isShown)
        val options = sheet.binding!!.optionList
        assertTrue(options.isShown)
        // A plain tap on a row only picks it; the sheet's Pay, off while this order stands, takes no tap.
        options.getChildAt(0).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Clicked only when the button is enabled and clickable. The order count checked at the
        // end shows that no extra order came of it.
        sheet.binding!!.btnBuy.let { if (it.isEnabled && it.isClickable) it.performClick() }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        // Rows are matched by their first child's text. single() fails if zero rows, or more than
        // one, read IDEAL.
        val ideal = (0 until options.childCount).map { options.getChildAt(it) as ViewGroup }
            .single { (it.getChildAt(0) as android.widget.TextView).text == "IDEAL" }
        // The row's second child starts the payment with that method, unlike the plain row tap
        // above.
        ideal.getChildAt(1).performClick()
        LoginSteps.waitUntil("the payment sheet") { paymentSheet()?.view != null }
        StubSession.backend.state.billing.add("REDIRECT")
        paymentSheet()!!.pay()
        // Two payments in all: saveCard's payment and this one.
        LoginSteps.waitUntil("the payment") { StubSession.backend.state.payments.size == 2 }
        assertEquals("IDEAL", lastAuthorization().get("adyen_payment_method_type").asString)
        // The order made for the options is the one paid: no second one takes another bag.
        assertEquals(2, StubSession.backend.state.orders.size)
        // Stock fell by exactly one from its value after saveCard.
        assertEquals(stock - 1, StubSession.backend.state.items["1001"]!!.get("stock").asInt)
    }

    @Test
    fun theCvcSheetOfASavedBraintreeCardRefusesAnEmptyCode() {
        // Signs in again in DK, where saved cards come back from the BRAINTREE provider.
        StubSession.signIn("dk-payer@example.com", "DK")
        saveCard("2001", "BRAINTREE", AuthorizationPayload(providerType = "braintreeAuthorizationPayload", storeDetails = true,
            authorizationPayload = "{\"number\":\"4111111111111111\",\"expirationMonth\":\"03\",\"expirationYear\":\"30\"}"))
        // The returned sheet is not used. Picking this saved method brings up a CVC dialog
        // instead.
        openPaymentSheet(PaymentType.CREDITCARD, "2001") { it.providerType == "braintreeSavedPaymentMethod" }
        // The cast fails if a different dialog was the last one shown.
        val cvcSheet = org.robolectric.shadows.ShadowDialog.getLatestDialog() as app.checkout.ui.CvcBottomSheetDialog
        val pay = cvcSheet.findViewById<View>(R.id.btnPay)!!
        val code = cvcSheet.findViewById<EditText>(R.id.cvcInputField)!!
        // Pay stays off with an empty or two-digit code and turns on at three digits.
        assertFalse(pay.isEnabled)
        code.setText("12")
        assertFalse(pay.isEnabled)
        code.setText("123")
        assertTrue(pay.isEnabled)
        pay.performClick()
        // Two payments in all: saveCard's payment and this one.
        LoginSteps.waitUntil("the answer") { StubSession.backend.state.payments.size == 2 && paymentSheet() == null }
        // Only the typed code is sent, as a JSON string.
        assertEquals("{\"cvv\":\"123\"}", lastAuthorization().get("authorization_payload").asString)
    }

    @Test
    fun cancellingTheWaitForTheBankAbortsTheOrder() {
        val sheet = openPaymentSheet(PaymentType.IDEAL)
        StubSession.backend.state.billing.add("REDIRECT")
        sheet.pay()
        // The waiting dialog is a child fragment of the payment sheet, looked up by its tag.
        LoginSteps.waitUntil("the waiting dialog") { sheet.childFragmentManager.findFragmentByTag(PaymentFragment.WAITING_DIALOG)?.view != null }
        val waiting = sheet.childFragmentManager.findFragmentByTag(PaymentFragment.WAITING_DIALOG)!!
        waiting.requireView().findViewById<View>(R.id.btnCancel)!!.performClick()
        val app = RuntimeEnvironment.getApplication()
        LoginSteps.waitUntil("the question") { shadowOf(app).latestPopupWindow?.isShowing == true }
        val question = shadowOf(app).latestPopupWindow!!.contentView
        assertEquals("Cancel the payment with iDEAL?", question.findViewById<android.widget.TextView>(R.id.tvDescription)!!.text.toString())
        // Tapping btnNegative is what cancels here, as the order state checked below shows.
        question.findViewById<View>(R.id.btnNegative)!!.performClick()
        LoginSteps.waitUntil("the sheet to close") { paymentSheet() == null }

        val order = StubSession.backend.state.orders.values.single()
        assertEquals("REFUNDED_OR_CANCELLED", order.get("state").asString)
        // No pending payment id is left once the order is cancelled.
        assertNull(o_2.pendingPayment().paymentId)
    }

    /** DK takes new cards in Braintree's form: Pay on the empty form is refused with the message, a typed card is paid. */
    @Test
    fun braintreesCardFormRefusesAnEmptyCardAndPaysATypedOne() {
        StubSession.signIn("dk-card@example.com", "DK")
        val sheet = openPaymentSheet(PaymentType.CREDITCARD, "2001")
        // The card form is the first child of checkoutContainer. Its first three children are
        // filled below, in order, with number, expiry and code.
        val form = sheet.binding!!.checkoutContainer.getChildAt(0) as com.braintreepayments.cardform.view.CardForm
        sheet.pay()
        LoginSteps.waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() == screen.getString(R.string.generic_err_undefined_error) }
        // The refused empty form sent nothing to the backend.
        assertTrue(StubSession.backend.state.payments.isEmpty())

        StubSession.backend.state.billing.add("PAID")
        listOf("4111111111111111", "03/30", "737").forEachIndexed { i, text -> (form.getChildAt(i) as EditText).setText(text) }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)) // the button lets one tap a second through
        sheet.pay()
        LoginSteps.follow(PurchaseSuccessActivity::class.java)
        assertEquals("BRAINTREE", StubSession.backend.state.payments.values.single().getAsJsonObject("request").get("payment_provider").asString)
        // The expiry typed as 03/30 arrives with its month as 03.
        assertEquals("03", com.google.gson.JsonParser.parseString(lastAuthorization().get("authorization_payload").asString).asJsonObject.get("expirationMonth").asString)
    }
}
