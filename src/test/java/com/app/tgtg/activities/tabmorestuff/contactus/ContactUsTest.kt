/*
 * Tests the contact form about one of the user's own orders, as reached from the help centre's "My
 * order" topic. formAboutOwnOrder makes an order on the stub server and builds the form from the
 * intent the topic screen starts. attach answers the picture picker with a temporary file, and
 * online gives the active network internet access, so the device is offline until it is called. A
 * message with a picture creates a ticket and opens the refund choice. Being offline, or picking a
 * file that is not a picture, sends nothing and shows an error toast.
 */
package com.app.tgtg.activities.tabmorestuff.contactus

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.view.View
import android.widget.EditText
import com.app.tgtg.R
import com.app.tgtg.activities.helpdesk.ui.ChooseTopicActivity
import com.app.tgtg.activities.login.LoginSteps.waitUntil
import com.app.tgtg.activities.login.LoginSteps.signedIn
import com.app.tgtg.activities.tabmorestuff.contactus.autorefund.AutoRefundActivity
import com.app.tgtg.model.remote.order.request.CreateOrderRequest
import com.app.tgtg.model.remote.support.response.ConsumerSupportResponse
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import testsupport.StubSession
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ContactUsTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so it reads the current session's backend each time rather than one captured when
     * the test class was built.
     */
    private val backend get() = StubSession.backend

    @Before
    fun signIn() {
        signedIn("bo@example.com")
    }

    @After
    fun stop() = StubSession.stop()

    /** The help centre opened for one of the user's orders, topic "My order": the contact form about it. */
    private fun formAboutOwnOrder(): ContactUsActivity {
        // The order is created through the API, so it exists on the server with its real id.
        val order = runBlocking { StubSession.api().createOrder("1001", CreateOrderRequest()).order!! }
        val topics = Robolectric.buildActivity(ChooseTopicActivity::class.java,
            Intent(app, ChooseTopicActivity::class.java).putExtra("ORDER", order)).setup().get()
        topics.requireViewById<View>(R.id.myOrderLayout).performClick()
        // The form is built from the intent the topic screen started, so it carries whatever that
        // screen put in it.
        return Robolectric.buildActivity(ContactUsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    /** The form's picture picker, answered with [bytes] as the picked file. */
    private fun attach(form: ContactUsActivity, bytes: ByteArray) {
        form.requireViewById<View>(R.id.btnAttach).performClick()
        // The picker's request is taken so the result can be delivered as its answer.
        val pick = shadowOf(form).nextStartedActivity
        val file = File.createTempFile("picked", null).apply { writeBytes(bytes) }
        // The result points the form at the temporary file through its file Uri.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    private fun online() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        // Until this runs, the active network has no internet capability, which the form treats as
        // offline.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
    }

    /**
     * The bytes used as the picked file in the sending test, set against the plain-text file in
     * the failure test.
     */
    private val png = byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10, 0, 0, 0, 13)

    @Test
    fun aMessageWithAPictureAboutTheUsersOrderIsSentAndTheRefundChoiceOpens() {
        val form = formAboutOwnOrder()
        form.requireViewById<EditText>(R.id.etMessage).setText("Bag was empty")
        attach(form, png)
        online()
        form.requireViewById<View>(R.id.btnSend).performClick()

        var next: Intent? = null
        // Polls until the form starts an activity, keeping that intent for the checks below.
        waitUntil("the refund choice") { next = shadowOf(form).nextStartedActivity; next != null }
        assertEquals(AutoRefundActivity::class.java.name, next!!.component!!.className)
        // The refund offer's refundingUuid is the key of the ticket the server stored.
        val offer = next!!.getParcelableExtra<ConsumerSupportResponse>("supportTicketResponse")!!
        val ticket = backend.state.supportTickets[offer.refundingUuid]!!
        assertEquals("Bag was empty", ticket.get("message").asString)
        // The "My order" topic is sent as BAD_ORDER_EXPERIENCE, with one uploaded picture.
        assertEquals("BAD_ORDER_EXPERIENCE", ticket.get("topic").asString)
        assertEquals(1, ticket.getAsJsonArray("picture_ids").size())
    }

    @Test
    fun noConnectionOrAFileThatIsNoPictureSendsNothing() {
        val form = formAboutOwnOrder()
        form.requireViewById<EditText>(R.id.etMessage).setText("Bag was empty")
        // No online() has run yet, so sending stops at the connectivity check and the offline
        // toast shows.
        form.requireViewById<View>(R.id.btnSend).performClick() // offline
        assertEquals(app.getString(R.string.generic_error_unable_to_connect_to_internet_please_try_again_later),
            ShadowToast.getTextOfLatestToast())

        attach(form, "not a picture".toByteArray())
        online()
        form.requireViewById<View>(R.id.btnSend).performClick()
        // Once online, the text file is refused with the generic error; no upload is made, no
        // ticket is created and no screen opens.
        waitUntil("the error") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.generic_err_undefined_error) }
        assertTrue(backend.state.supportTickets.isEmpty())
        assertEquals(0, backend.count("api/support/v2/uploading/files"))
        assertNull(shadowOf(form).nextStartedActivity)
    }
}
