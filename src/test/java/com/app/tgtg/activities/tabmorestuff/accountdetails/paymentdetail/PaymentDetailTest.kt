/*
 * Saves a card while paying for item 1001, then checks that the payment details screen lists it,
 * deletes it on the backend and shows the empty state on a later load. signIn runs before each
 * test and stop ends the session after it. payWithSavedCard walks the item screen's checkout
 * sheet, picks the CREDITCARD row and fills the payment sheet's fields by their hint. It adds PAID
 * to the backend's billing list before paying. The checkout and sheet lambdas look their fragment
 * up by tag on every call, so each use sees the fragment attached at that moment.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.checkout.EmbeddedCheckoutFragment
import app.checkout.PaymentFragment
import com.app.tgtg.R
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.activities.login.LoginSteps
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.StubSession
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PaymentDetailTest {

    @Before
    fun signIn() {
        LoginSteps.signedIn("saver@example.com")
    }

    @After
    fun stop() = StubSession.stop()

    /** Reserve item 1001, pick the card row and pay with a new card, ticking "save card". */
    private fun payWithSavedCard() {
        val screen = LoginSteps.openItem("1001")
        LoginSteps.waitUntil("the item to load") { screen.binding.btnBuy.visibility == View.VISIBLE }
        screen.binding.btnBuy.performClick()
        val checkout = { screen.supportFragmentManager.findFragmentByTag(ItemViewActivity.CHECKOUT_FRAGMENT) as EmbeddedCheckoutFragment? }
        // The checkout sheet is ready once its view model holds paymentMethodsResponse.
        LoginSteps.waitUntil("the checkout sheet") { checkout()?.viewModel?.paymentMethodsResponse != null }
        val options = checkout()!!.requireView().findViewById<RecyclerView>(R.id.optionList)!!
        // Rows are matched by the text of their first child, so the CREDITCARD row is found and
        // clicked whatever its position.
        LoginSteps.waitUntil("the card row") { (0 until options.childCount).any { rowText(options.getChildAt(it)) == "CREDITCARD" } }
        (0 until options.childCount).map { options.getChildAt(it) }.first { rowText(it) == "CREDITCARD" }.performClick()
        LoginSteps.waitUntil("the tap") { true }
        checkout()!!.requireView().findViewById<View>(R.id.btnBuy)!!.performClick()
        val sheet = { screen.supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment") as PaymentFragment? }
        LoginSteps.waitUntil("the payment sheet") { sheet()?.view != null }
        // Fields are found by their hint text, not by id; the card number ends in 1111, which the
        // saved card's row shows later.
        type(sheet()!!.requireView(), "Card number", "4111111111111111")
        type(sheet()!!.requireView(), "Expiry date (MM/YY)", "03/30")
        type(sheet()!!.requireView(), "Security code", "737")
        // Ticking storeCheckBox asks to keep the card, which is the card the payment details
        // screen lists afterwards.
        sheet()!!.binding!!.storeCheckBox.performClick()
        // PAID is added to the backend's billing list before pay is pressed.
        StubSession.backend.state.billing.add("PAID")
        sheet()!!.binding!!.btnPay.performClick()
        // The device can do biometrics: the sheet offers them for the saved card; the user declines.
        LoginSteps.waitUntil("the biometrics offer") { shadowOf(screen.application).latestPopupWindow?.isShowing == true }
        shadowOf(screen.application).latestPopupWindow!!.contentView.findViewById<View>(R.id.btnNegative)!!.performClick()
        // The purchase has to end on PurchaseSuccessActivity before the helper returns.
        LoginSteps.follow(PurchaseSuccessActivity::class.java)
    }

    /**
     * Null when the row's first child is not a TextView, so such rows never match a label.
     */
    private fun rowText(row: View): String? = ((row as ViewGroup).getChildAt(0) as? TextView)?.text?.toString()

    private fun type(root: View, hint: String, text: String) {
        // Depth-first search for the first EditText whose hint equals hint; returns null if none
        // matches, and the !! below then throws.
        fun find(view: View): EditText? = when {
            view is EditText && view.hint == hint -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        find(root)!!.setText(text)
        LoginSteps.waitUntil("the form") { true }
    }

    /** The payment details screen (MoreTabTest opens it from the More tab), once its list is in. */
    private fun openPaymentDetails(): PaymentDetailActivity {
        // The list has loaded once loadingAnimation is GONE.
        val screen = Robolectric.buildActivity(PaymentDetailActivity::class.java).setup().get()
        LoginSteps.waitUntil("the list") { screen.binding.loadingAnimation.visibility == View.GONE }
        return screen
    }

    @Test
    fun aCardSavedWhilePayingIsListedAndRemovedForGood() {
        payWithSavedCard()
        val screen = openPaymentDetails()
        val cards = screen.binding.rvSavedCards
        LoginSteps.waitUntil("the card's row") { cards.childCount == 1 }
        // The card is shown by its last four digits, 1111 from the typed 4111111111111111.
        assertEquals("•••• 1111", cards.getChildAt(0).findViewById<TextView>(R.id.tvCardName)!!.text.toString())
        assertEquals(View.GONE, screen.binding.tvNoSavedCards.visibility)

        cards.getChildAt(0).findViewById<View>(R.id.btnDeleteCard)!!.performClick()
        // Idling 100 ms inside the condition gives the delete request and list update time to run
        // on each poll.
        LoginSteps.waitUntil("the card to go") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            screen.savedAdapter!!.itemCount == 0
        }
        assertEquals(View.VISIBLE, screen.binding.tvNoSavedCards.visibility)
        // The deletion reached the backend: the user's saved payment methods are empty there too.
        assertTrue(StubSession.backend.state.userByEmail("saver@example.com").savedPaymentMethods.isEmpty())

        // The next load lists none.
        val again = openPaymentDetails()
        // A fresh screen loads from the backend again, so an empty list here shows the removal was
        // not only local.
        assertEquals(0, again.savedAdapter!!.itemCount)
        assertEquals(View.VISIBLE, again.binding.tvNoSavedCards.visibility)
    }

}
