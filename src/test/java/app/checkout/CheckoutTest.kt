/*
 * Walks the embedded checkout sheet in Robolectric against a backend whose items, stock and orders
 * the tests read and change. It covers price per quantity, the stock and per-user limits,
 * reserving an order, errors when stock runs out or the server stops, donation amounts, the postal
 * address step, and a method that opens a dialog instead of paying. Each test signs in first.
 * openCheckout opens an item, presses buy and waits for the payment methods. tap clicks a view
 * only when it is enabled and clickable. Every action is followed by a LoginSteps.waitUntil before
 * its outcome is read.
 */
package app.checkout

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.checkout.ui.AddressFragment
import app.checkout.ui.ConfirmationFragment
import com.app.tgtg.R
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.activities.login.LoginSteps
import com.app.tgtg.activities.donations.DonationActivity
import com.app.tgtg.activities.main.MainActivity
import app.discover.DiscoverFragment
import app.discover2.DonationView
import app.checkout.ui.ErrorFragment
import com.app.tgtg.model.remote.payment.PaymentType
import com.google.android.material.textfield.TextInputLayout
import com.app.tgtg.model.remote.payment.response.PaymentMethodsState
import com.app.tgtg.model.remote.order.request.CreateOrderRequest
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testsupport.StubSession
import backend.Backend
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CheckoutTest {

    @Before
    fun signIn() {
        // Signs the buyer in before each test, so every item screen opens with a session.
        LoginSteps.signedIn("buyer@example.com")
    }

    @After
    fun stop() = StubSession.stop()

    /** An item link opens the item screen; its buy button opens the checkout sheet once the methods are in. */
    private fun openCheckout(itemId: String, beforeBuy: () -> Unit = {}, loaded: Boolean = true): EmbeddedCheckoutFragment {
        // Opens the item screen for itemId and waits until its buy button is visible.
        val screen = LoginSteps.openItem(itemId)
        LoginSteps.waitUntil("the item to load") { screen.binding.btnBuy.visibility == View.VISIBLE }
        // beforeBuy runs after the item has loaded but before the buy press, letting a test change
        // server stock the screen has already read.
        beforeBuy()
        screen.binding.btnBuy.performClick()
        LoginSteps.waitUntil("the sheet") { screen.supportFragmentManager.findFragmentByTag(ItemViewActivity.CHECKOUT_FRAGMENT) != null }
        val sheet = screen.supportFragmentManager.findFragmentByTag(ItemViewActivity.CHECKOUT_FRAGMENT) as EmbeddedCheckoutFragment
        // Waits for any answer about payment methods; with loaded false that answer may be a
        // failure, which the caller checks itself.
        LoginSteps.waitUntil("the payment methods") { sheet.viewModel.paymentMethodsResponse != null }
        if (loaded) assertEquals(PaymentMethodsState.SUCCESS, sheet.viewModel.paymentMethodsResponse!!.state)
        return sheet
    }

    private fun EmbeddedCheckoutFragment.total(): String {
        val parts = requireView().findViewById<ListView>(R.id.priceParts)!!
        // The last row of the price parts list is the total. Its view is built straight from the
        // adapter, so it is read even when not laid out.
        val last = parts.adapter.getView(parts.adapter.count - 1, null, parts)
        return last.findViewById<TextView>(R.id.tvAmount)!!.text.toString()
    }

    /** A user's tap: a view that is off does not take it. */
    private fun tap(view: View) {
        // Fails the test instead of clicking a disabled or non-clickable view, since performClick
        // would still run the listener.
        assertTrue("${view.resources.getResourceEntryName(view.id)} takes a tap", view.isEnabled && view.isClickable)
        view.performClick()
        LoginSteps.waitUntil("the tap") { true }
    }

    private fun EmbeddedCheckoutFragment.click(id: Int) = tap(requireView().findViewById(id)!!)

    /** The user picks the first row of the payment methods list. */
    private fun EmbeddedCheckoutFragment.chooseMethod() {
        val options = requireView().findViewById<RecyclerView>(R.id.optionList)!!
        LoginSteps.waitUntil("the method rows") { options.childCount > 0 }
        // Taps the first method row, then waits until Pay is enabled, which shows the choice was
        // taken.
        options.getChildAt(0).performClick()
        LoginSteps.waitUntil("Pay") { requireView().findViewById<View>(R.id.btnBuy)!!.isEnabled }
    }

    @Test
    fun theSheetShowsThePriceForTheChosenQuantityUpToTheStockAndTheItemsPaymentMethods() {
        val sheet = openCheckout("1002")
        // One of item 1002 costs £4.00, and each plus adds that price again.
        assertEquals("£4.00", sheet.total())
        sheet.click(R.id.ivIncreaseQuantity)
        assertEquals("£8.00", sheet.total())
        // Item 1002 has 3 in stock: "+" stops there.
        sheet.click(R.id.ivIncreaseQuantity)
        // At 3, the item's stock, the plus button no longer takes clicks and the total is three
        // times the price.
        assertFalse(sheet.requireView().findViewById<View>(R.id.ivIncreaseQuantity)!!.isClickable)
        assertEquals("3", sheet.requireView().findViewById<TextView>(R.id.tvSelectedQuantity)!!.text.toString())
        assertEquals("£12.00", sheet.total())
        sheet.click(R.id.ivDecreaseQuantity)
        assertEquals("£8.00", sheet.total())
        // The stand-in offers the kinds the data file lists for the store's country, in its order.
        val options = sheet.requireView().findViewById<RecyclerView>(R.id.optionList)!!
        // Seven kinds are offered, and the view model lists Google Pay first.
        assertEquals(7, options.adapter!!.itemCount)
        assertEquals(PaymentType.GOOGLEPAY, sheet.viewModel.availablePaymentMethods()!![0].paymentType)
    }

    @Test
    fun buyingReservesTheQuantityOnTheServerTheUnpaidPaymentShowsTheErrorAndReserveWorksAgain() {
        val sheet = openCheckout("1001")
        // Pay waits for a method: the stand-in offers one kind, Google Pay, which this device lacks.
        assertFalse(sheet.requireView().findViewById<View>(R.id.btnBuy)!!.isEnabled)
        // Two bags are chosen, so the order on the server must record quantity 2.
        sheet.click(R.id.ivIncreaseQuantity)
        sheet.chooseMethod()
        sheet.click(R.id.btnBuy)
        val activity = sheet.requireActivity() as ItemViewActivity
        LoginSteps.waitUntil("the toast") { ShadowToast.getLatestToast() != null }
        // The payment sheet opened over the item (the checkout sheet closed) and answers unpaid: the error shows.
        assertEquals(activity.getString(R.string.generic_err_undefined_error), ShadowToast.getTextOfLatestToast())
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag(ItemViewActivity.CHECKOUT_FRAGMENT))
        // No spinner is left over the item screen.
        assertFalse(ShadowDialog.getShownDialogs().any { it.isShowing })
        // Exactly one order exists, made before the payment step failed: item 1001, quantity 2,
        // and the item's stock then reads 3.
        val order = StubSession.backend.state.orders.values.single()
        assertEquals("1001", order.get("item_id").asString)
        assertEquals(2, order.get("quantity").asInt)
        assertEquals(3, StubSession.backend.state.items["1001"]!!.get("stock").asInt)

        // Reserve again: a new sheet opens and stays (the first one's events are not played again).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.binding.btnBuy.performClick()
        LoginSteps.waitUntil("the second sheet") { activity.supportFragmentManager.findFragmentByTag(ItemViewActivity.CHECKOUT_FRAGMENT) != null }
        val again = activity.supportFragmentManager.findFragmentByTag(ItemViewActivity.CHECKOUT_FRAGMENT) as EmbeddedCheckoutFragment
        again.chooseMethod()
        // The second sheet is still attached after a method is chosen, and opening it created no
        // second order.
        assertTrue(again.isAdded)
        assertEquals(1, StubSession.backend.state.orders.size)
    }

    @Test
    fun anItemSoldOutOnceItsScreenIsOpenHasNoMethodToPayAndTheSheetSaysSo() {
        // Buys all three bags through the API after the item has loaded but before buy is pressed;
        // loaded false skips the success check on the methods answer.
        openCheckout("1002", beforeBuy = {
            runBlocking { StubSession.api().createOrder("1002", CreateOrderRequest(3)) }
        }, loaded = false)
        val app = RuntimeEnvironment.getApplication()
        // The error shows as a popup window on the application, titled with the generic error
        // text.
        LoginSteps.waitUntil("the error") { shadowOf(app).latestPopupWindow?.isShowing == true }
        val title = shadowOf(app).latestPopupWindow!!.contentView.findViewById<TextView>(R.id.tvTitle)!!
        assertEquals(app.getString(R.string.generic_err_undefined_error), title.text.toString())
        // The only order is the one made through the API.
        assertEquals(1, StubSession.backend.state.orders.size)
    }

    @Test
    fun aBagSoldOutWhileTheSheetIsOpenShowsTheReservationError() {
        val sheet = openCheckout("1002")
        sheet.click(R.id.ivIncreaseQuantity)
        sheet.chooseMethod()
        // Another buyer takes two of the three bags meanwhile: two are no longer there.
        runBlocking { StubSession.api().createOrder("1002", CreateOrderRequest(2)) }
        // Asking for two bags when one is left gives the insufficient-stock message in the dialog
        // of the sheet's error_view fragment.
        sheet.click(R.id.btnBuy)
        LoginSteps.waitUntil("the error") { sheet.childFragmentManager.findFragmentByTag("error_view") != null }
        val dialog = (sheet.childFragmentManager.findFragmentByTag("error_view") as ErrorFragment).dialog as androidx.appcompat.app.AlertDialog
        assertTrue(dialog.isShowing)
        val app = RuntimeEnvironment.getApplication()
        assertEquals(app.getString(R.string.reservation_error_description_insufficient_stock),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // No spinner is left: the sheet is back on its checkout step, and no order was made for the user.
        assertFalse(ShadowDialog.getShownDialogs().any { it.isShowing && it !== dialog && it !== sheet.dialog })
        // The only order is the other buyer's.
        assertEquals(1, StubSession.backend.state.orders.size)

        // Sold out altogether: the sale's own message.
        runBlocking { StubSession.api().createOrder("1002", CreateOrderRequest(1)) }
        // After the last bag is also sold, dismissing the first error returns the sheet to its
        // checkout step, where Pay is enabled again.
        dialog.dismiss()
        LoginSteps.waitUntil("the checkout step") { sheet.requireView().findViewById<View>(R.id.btnBuy)!!.isEnabled }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The second Pay press meets a sold-out item, and the sale's own sold-out text replaces
        // the stock message.
        sheet.click(R.id.btnBuy)
        LoginSteps.waitUntil("the second error") {
            (sheet.childFragmentManager.findFragmentByTag("error_view") as ErrorFragment?)?.dialog?.isShowing == true
        }
        val soldOut = (sheet.childFragmentManager.findFragmentByTag("error_view") as ErrorFragment).dialog as androidx.appcompat.app.AlertDialog
        assertEquals(app.getString(R.string.reservation_error_description_sold_out),
            soldOut.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun aReservationTheServerDoesNotAnswerShowsTheErrorAndTheSheetTakesBuyAgain() {
        val sheet = openCheckout("1001")
        sheet.chooseMethod()
        // Stopping the backend after a method is chosen makes the reservation request fail without
        // a connection.
        Backend.stopAll()
        sheet.click(R.id.btnBuy)
        LoginSteps.waitUntil("the toast") { ShadowToast.getLatestToast() != null }
        assertEquals(sheet.getString(R.string.generic_error_unable_to_connect_to_internet_please_try_again_later), ShadowToast.getTextOfLatestToast())
        // The loading overlay is hidden again and Buy stays clickable, so the user can try again.
        assertFalse(sheet.loadingOverlay!!.isShowing)
        assertTrue(sheet.requireView().findViewById<View>(R.id.btnBuy)!!.isClickable)
    }

    @Test
    fun aDonationFromDiscoversCardOpensTheSheetWithTheDonationsAmounts() {
        val app = RuntimeEnvironment.getApplication()
        LoginSteps.launch()
        val main = LoginSteps.follow(MainActivity::class.java)
        // Looks up the Discover fragment afresh on each call, since it may not exist yet when the
        // wait starts.
        val feed = { main.supportFragmentManager.fragments.filterIsInstance<DiscoverFragment>().firstOrNull() }
        LoginSteps.waitUntil("the feed") { feed()?.adapter?.items?.any { it is discover.DonationRow } == true }
        val list = feed()!!.binding!!.bucketListRecyclerView
        // Scrolls to each feed position in turn until a laid-out row is a DonationView;
        // firstNotNullOf throws if no row is.
        val card = (0 until feed()!!.adapter.items.size).firstNotNullOf { position ->
            list.scrollToPosition(position)
            LoginSteps.waitUntil("row $position") { list.layoutManager!!.findViewByPosition(position) != null }
            list.layoutManager!!.findViewByPosition(position) as? DonationView
        }
        card.performClick()
        val screen = LoginSteps.follow(DonationActivity::class.java)
        LoginSteps.waitUntil("the sheet") { screen.supportFragmentManager.findFragmentByTag(ItemViewActivity.CHECKOUT_FRAGMENT) != null }
        val sheet = screen.supportFragmentManager.findFragmentByTag(ItemViewActivity.CHECKOUT_FRAGMENT) as EmbeddedCheckoutFragment
        LoginSteps.waitUntil("the amounts") { sheet.viewModel.paymentMethodsResponse != null }
        // The country's donation is item 1001 (3.50): one, two or three of it.
        val amounts = listOf(R.id.donationOne, R.id.donationTwo, R.id.donationThree)
            .map { sheet.requireView().findViewById<TextView>(it)!!.text.toString() }
        // The amounts are one, two and three times the donation item's price of 3.50.
        assertEquals(listOf("£3.50", "£7.00", "£10.50"), amounts)
        assertTrue(sheet.viewModel.isDonation)
        sheet.click(R.id.donationTwo)
        // Choosing the second amount sets the quantity to 2, and the total shows twice the price.
        assertEquals(2, sheet.viewModel.quantity)
        assertEquals("£7.00", sheet.total())
    }

    @Test
    fun anItemSentByPostTakesTheAddressStepWhichRefusesAnEmptyEmailAndSendsAFilledOneToTheOrder() {
        val sheet = openCheckout("1003")
        val activity = sheet.requireActivity() as ItemViewActivity
        // Item 1003 is sent by post, so Buy opens the checkout dialog on its address step.
        sheet.click(R.id.btnBuy)
        val dialog = { sheet.childFragmentManager.findFragmentByTag("checkout_dialog") }
        // The step is ready once the dialog's single child fragment has a view.
        LoginSteps.waitUntil("the address step") { dialog()?.childFragmentManager?.fragments?.singleOrNull()?.view != null }
        val form = dialog()!!.childFragmentManager.fragments.single() as AddressFragment
        fun type(id: Int, text: String) = form.requireView().findViewById<EditText>(id)!!.setText(text)
        type(R.id.etName, "Ada Buyer")
        // The email is left empty, so the form's check fails on Continue.
        type(R.id.etEmail, "")
        type(R.id.etAddressOne, "1 Long Road")
        type(R.id.etPostalCode, "N1 1AA")
        type(R.id.etCity, "London")
        type(R.id.etCountryCode, "44")
        type(R.id.etPhone, "7700900123")
        tap(form.requireView().findViewById(R.id.btnContinue)!!)
        val email = form.requireView().findViewById<TextInputLayout>(R.id.tilEmail)!!
        // Continue puts the validation text on the email field and sends nothing: the order has no
        // user_address yet.
        assertEquals(form.getString(R.string.mnu_checkout_address_validation_content), email.error)
        val order = StubSession.backend.state.orders.values.single()
        assertFalse(order.has("user_address"))

        // The field is checked again as it is typed.
        type(R.id.etEmail, "ada@example.com")
        assertNull(email.error)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        tap(form.requireView().findViewById(R.id.btnContinue)!!)
        LoginSteps.waitUntil("the confirmation step") { dialog()!!.childFragmentManager.fragments.singleOrNull() is ConfirmationFragment }
        // The address reaches the order on the server with country GB, although only the phone
        // country code was typed.
        val address = order.getAsJsonObject("user_address")
        assertEquals("ada@example.com", address.get("email").asString)
        assertEquals("1 Long Road", address.get("address1").asString)
        assertEquals("GB", address.get("country").asString)
        assertEquals("44", address.get("phone_country_code").asString)

        // Continue hands the order to the payment sheet with the method offered first, Google Pay,
        // which this device lacks: the error shows and the checkout sheet is gone.
        val confirmation = dialog()!!.childFragmentManager.fragments.single()
        // No toast has been shown before this Continue, so the toast awaited below comes from this
        // press.
        assertNull(ShadowToast.getLatestToast())
        tap(confirmation.requireView().findViewById(R.id.btnContinue)!!)
        LoginSteps.waitUntil("the payment sheet's answer") { ShadowToast.getLatestToast() != null }
        assertEquals(activity.getString(R.string.generic_err_undefined_error), ShadowToast.getTextOfLatestToast())
        assertNull(activity.supportFragmentManager.findFragmentByTag(ItemViewActivity.CHECKOUT_FRAGMENT))
    }

    @Test
    fun aFakeDoorMethodOpensItsDialogInsteadOfPaying() {
        val sheet = openCheckout("1002")
        val options = sheet.requireView().findViewById<RecyclerView>(R.id.optionList)!!
        LoginSteps.waitUntil("the method rows") { options.childCount > 0 }
        // Rows are matched by their label text, and the row's second child is the one tapped.
        val row = (0 until options.childCount).map { options.getChildAt(it) as ViewGroup }
            .single { (it.getChildAt(0) as TextView).text == "Pay by bank" }
        row.getChildAt(1).performClick()
        LoginSteps.waitUntil("the dialog") { sheet.childFragmentManager.findFragmentByTag("ape_view")?.view != null }

        val dialog = sheet.childFragmentManager.findFragmentByTag("ape_view") as app.checkout.ui.FakeDoorVoucherDialog
        assertTrue(dialog.binding.title.text.contains("Pay by bank"))
        // The method's dialog opened and no order was created.
        assertTrue(StubSession.backend.state.orders.isEmpty())
    }

    @Test
    fun plusStopsAtTheUsersPurchaseLimitAndSaysSo() {
        // Sets a per-user limit of 2 on item 1001 before its screen opens, so the sheet receives
        // the limit with the item.
        StubSession.backend.state.items["1001"]!!.addProperty("user_purchase_limit", 2)
        val sheet = openCheckout("1001")
        sheet.click(R.id.ivIncreaseQuantity)
        // Unlike the stock limit, plus stays clickable at the per-user limit: the second press
        // keeps the count at 2 and shows the notice.
        sheet.click(R.id.ivIncreaseQuantity)
        assertEquals("2", sheet.requireView().findViewById<TextView>(R.id.tvSelectedQuantity)!!.text.toString())
        val notice = sheet.requireView().findViewById<TextView>(R.id.tvMaxQuantity)!!
        assertEquals(View.VISIBLE, notice.visibility)
        assertEquals("Max 2 per customer", notice.text.toString())
    }
}
