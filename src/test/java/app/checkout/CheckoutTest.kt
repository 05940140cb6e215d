package app.checkout

import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.R
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.activities.login.LoginSteps
import com.app.tgtg.activities.login.SplashActivity
import com.app.tgtg.model.remote.payment.PaymentType
import com.app.tgtg.model.remote.payment.response.PaymentMethodsState
import com.app.tgtg.model.remote.order.request.CreateOrderRequest
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import f4.DeepLinkPayload
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import testsupport.StubSession

@RunWith(RobolectricTestRunner::class)
class CheckoutTest {

    @Before
    fun signIn() {
        StubSession.start()
        LoginSteps.answerConsent()
        StubSession.signIn("buyer@example.com")
    }

    @After
    fun stop() = StubSession.stop()

    /** An item link opens the item screen; its buy button opens the checkout sheet once the methods are in. */
    private fun openCheckout(itemId: String, beforeBuy: () -> Unit = {}, loaded: Boolean = true): EmbeddedCheckoutFragment {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            .putExtra("DeepLinkPayload", DeepLinkPayload("item", null, itemId, null, null))
        Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
        val screen = LoginSteps.follow(ItemViewActivity::class.java)
        LoginSteps.waitUntil("the item to load") { screen.binding.btnBuy.visibility == View.VISIBLE }
        beforeBuy()
        screen.binding.btnBuy.performClick()
        LoginSteps.waitUntil("the sheet") { screen.supportFragmentManager.findFragmentByTag(ItemViewActivity.CHECKOUT_FRAGMENT) != null }
        val sheet = screen.supportFragmentManager.findFragmentByTag(ItemViewActivity.CHECKOUT_FRAGMENT) as EmbeddedCheckoutFragment
        LoginSteps.waitUntil("the payment methods") { sheet.viewModel.paymentMethodsResponse != null }
        if (loaded) assertEquals(PaymentMethodsState.SUCCESS, sheet.viewModel.paymentMethodsResponse!!.state)
        return sheet
    }

    private fun EmbeddedCheckoutFragment.total(): String {
        val parts = requireView().findViewById<ListView>(R.id.priceParts)!!
        val last = parts.adapter.getView(parts.adapter.count - 1, null, parts)
        return last.findViewById<TextView>(R.id.tvAmount)!!.text.toString()
    }

    private fun EmbeddedCheckoutFragment.click(id: Int) {
        requireView().findViewById<View>(id)!!.performClick()
        LoginSteps.waitUntil("the click") { true }
    }

    @Test
    fun theSheetShowsThePriceForTheChosenQuantityUpToTheStockAndTheItemsPaymentMethods() {
        val sheet = openCheckout("1002")
        assertEquals("£4.00", sheet.total())
        sheet.click(R.id.ivIncreaseQuantity)
        assertEquals("£8.00", sheet.total())
        // Item 1002 has 3 in stock: "+" stops there.
        repeat(3) { sheet.click(R.id.ivIncreaseQuantity) }
        assertEquals("3", sheet.requireView().findViewById<TextView>(R.id.tvSelectedQuantity)!!.text.toString())
        assertEquals("£12.00", sheet.total())
        sheet.click(R.id.ivDecreaseQuantity)
        assertEquals("£8.00", sheet.total())
        // The stand-in offers the kinds the data file lists for the store's country, in its order.
        val options = sheet.requireView().findViewById<RecyclerView>(R.id.optionList)!!
        assertEquals(6, options.adapter!!.itemCount)
        assertEquals(PaymentType.GOOGLEPAY, sheet.viewModel.availablePaymentMethods()!![0].paymentType)
    }

    @Test
    fun buyingReservesTheQuantityOnTheServerAndTheUnpaidPaymentShowsTheError() {
        val sheet = openCheckout("1001")
        sheet.click(R.id.ivIncreaseQuantity)
        sheet.click(R.id.btnBuy)
        val activity = sheet.requireActivity()
        LoginSteps.waitUntil("the toast") { ShadowToast.getLatestToast() != null }
        // The payment sheet opened over the item (the checkout sheet closed) and answers unpaid: the error shows.
        assertEquals(activity.getString(R.string.generic_err_undefined_error), ShadowToast.getTextOfLatestToast())
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag(ItemViewActivity.CHECKOUT_FRAGMENT))
        val order = StubSession.backend.state.orders.values.single()
        assertEquals("1001", order.get("item_id").asString)
        assertEquals(2, order.get("quantity").asInt)
        assertEquals(3, StubSession.backend.state.items["1001"]!!.get("stock").asInt)
    }

    @Test
    fun anItemSoldOutOnceItsScreenIsOpenHasNoMethodToPayAndTheSheetSaysSo() {
        openCheckout("1002", beforeBuy = {
            runBlocking { StubSession.api().createOrder("1002", CreateOrderRequest(3)) }
        }, loaded = false)
        val app = RuntimeEnvironment.getApplication()
        LoginSteps.waitUntil("the error") { shadowOf(app).latestPopupWindow?.isShowing == true }
        val title = shadowOf(app).latestPopupWindow!!.contentView.findViewById<TextView>(R.id.tvTitle)!!
        assertEquals(app.getString(R.string.generic_err_undefined_error), title.text.toString())
        assertEquals(1, StubSession.backend.state.orders.size)
    }
}
