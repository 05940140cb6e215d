/*
 * Opens the add-voucher screen through a campaign link whose code the backend refuses, and checks
 * that the error shows and the user got no voucher. It then types a valid code and checks that the
 * screen closes with the voucher added. The user returned by signedIn is read after each step, so
 * user.vouchers shows what the backend stored.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.addvoucher

import android.os.Looper
import android.view.View
import com.app.tgtg.activities.login.LoginSteps.follow
import com.app.tgtg.activities.login.LoginSteps.waitUntil
import com.app.tgtg.activities.login.LoginSteps.signedIn
import com.app.tgtg.activities.login.LoginSteps.openLink
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.StubSession
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AddVoucherTest {

    @After
    fun stop() = StubSession.stop()

    @Test
    fun aCampaignLinksWrongCodeIsRefusedAndATypedCodeIsAdded() {
        val user = signedIn("val@example.com")
        openLink("shop://campaigncode?id=NOPE1")
        val screen = follow(AddVoucherActivity::class.java)

        // The first tap, before anything is typed, submits the code that came with the link.
        screen.binding.btnAdd.performClick()
        waitUntil("the refused code's error") { screen.binding.status.visibility == View.VISIBLE }
        assertTrue(user.vouchers.isEmpty())

        screen.binding.codeInput.setText("welcome2")
        // Editing the code hides the previous error at once.
        assertEquals(View.GONE, screen.binding.status.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the button takes one tap a second
        screen.binding.btnAdd.performClick()
        waitUntil("the screen to close") { screen.isFinishing }
        // The typed code gives exactly one voucher, named by the backend.
        assertEquals("2 off your next bag", user.vouchers.single().get("name").asString)
    }
}
