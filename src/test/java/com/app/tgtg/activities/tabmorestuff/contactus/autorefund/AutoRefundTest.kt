/*
 * Tests the refund choice shown after a support ticket. The ticket is created through the API for
 * one of the user's own orders, and the server's answer, a refund offer, is passed to
 * AutoRefundActivity. With the device online, the positive button sends the refund type to the
 * server. A confirmation dialog follows, and its button closes the screen with RESULT_OK.
 */
package com.app.tgtg.activities.tabmorestuff.contactus.autorefund

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import com.app.tgtg.R
import com.app.tgtg.activities.login.LoginSteps.waitUntil
import com.app.tgtg.activities.login.LoginSteps.signedIn
import com.app.tgtg.model.remote.order.request.CreateOrderRequest
import com.app.tgtg.model.remote.support.request.ConsumerSupportRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import testsupport.StubSession

@RunWith(RobolectricTestRunner::class)
class AutoRefundTest {

    @After
    fun stop() = StubSession.stop()

    @Test
    fun theRefundChosenForATicketIsSentAndConfirmed() {
        val app = RuntimeEnvironment.getApplication()
        signedIn("bo@example.com")
        // A ticket about the user's own order, which the server answers with a refund offer.
        val ticket = runBlocking {
            val order = StubSession.api().createOrder("1001", CreateOrderRequest()).order!!
            StubSession.api().sendConsumerSupport(ConsumerSupportRequest(orderId = order.orderId, message = "Bag was empty"))
        }
        val screen = Robolectric.buildActivity(AutoRefundActivity::class.java,
            Intent(app, AutoRefundActivity::class.java).putExtra("supportTicketResponse", ticket)).setup().get()

        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        // The active network is given internet access first, so the choice is sent rather than
        // refused as offline.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }) // online
        screen.requireViewById<View>(R.id.btnPositive).performClick()
        waitUntil("the refund's confirmation") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }

        // The positive choice is stored on the ticket as the refund type ORIGINAL_PAYMENT.
        assertEquals("ORIGINAL_PAYMENT", StubSession.backend.state.supportTickets[ticket.refundingUuid]!!.get("refund_type").asString)
        val popup = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(app.getString(R.string.refund_success_body), shadowOf(popup).message.toString())
        popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Lets the dialog button's click run before the result is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(true, screen.isFinishing)
    }
}
