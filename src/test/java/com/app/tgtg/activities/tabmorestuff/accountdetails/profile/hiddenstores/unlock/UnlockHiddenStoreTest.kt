/*
 * Tests the unlock screen for hidden stores, started with a code in its intent. A refused code
 * shows the error text and unlocks nothing. Typing a new code hides the error, and after a
 * one-second wait the same Continue button unlocks the store on the server. The screen then
 * finishes and starts the hidden-stores list, flagged to show the unlock success.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.unlock

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.app.tgtg.R
import com.app.tgtg.activities.login.LoginSteps.waitUntil
import com.app.tgtg.activities.login.LoginSteps.signedIn
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.HiddenStoresActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.StubSession
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class UnlockHiddenStoreTest {

    @After
    fun stop() = StubSession.stop()

    @Test
    fun theStoresCodeUnlocksItAndAWrongCodeShowsTheError() {
        val app = RuntimeEnvironment.getApplication()
        val user = signedIn("bo@example.com")
        // The "code" extra fills in the code the first tap sends.
        val screen = Robolectric.buildActivity(UnlockHiddenStoreActivity::class.java,
            Intent(app, UnlockHiddenStoreActivity::class.java).putExtra("code", "WRONG1")).setup().get()
        val status = screen.requireViewById<TextView>(R.id.status)

        screen.requireViewById<View>(R.id.btnContinue).performClick()
        waitUntil("the refused code's error") { status.visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.unlock_hidden_store_error), status.text.toString())
        // A refused code leaves the user's unlocked stores untouched.
        assertTrue(user.unlockedStores.isEmpty())

        // Typing clears the error at once. The code is typed in lower case and still unlocks the
        // store whose code elsewhere is written in capitals.
        screen.requireViewById<EditText>(R.id.vouchercode).setText("canteen7")
        assertEquals(View.GONE, status.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the button takes one tap a second
        screen.requireViewById<View>(R.id.btnContinue).performClick()
        waitUntil("the unlocked store's list to open") { screen.isFinishing }
        // The server records the store's id, "103", not the code that was typed.
        assertEquals(setOf("103"), user.unlockedStores)
        // The next activity started through the application shows what the screen opened on
        // closing.
        val next = shadowOf(app).nextStartedActivity
        assertEquals(HiddenStoresActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("SHOW_UNLOCK_SUCCESS", false))
    }
}
