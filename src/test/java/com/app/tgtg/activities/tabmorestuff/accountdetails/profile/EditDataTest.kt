package com.app.tgtg.activities.tabmorestuff.accountdetails.profile

import android.view.View
import android.widget.EditText
import androidx.activity.o_2
import com.app.tgtg.R
import com.app.tgtg.activities.login.LoginSteps.follow
import com.app.tgtg.activities.login.LoginSteps.waitUntil
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataActivity
import com.app.tgtg.customview.MenuItemView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.StubSession

@RunWith(RobolectricTestRunner::class)
class EditDataTest {

    @After
    fun stop() = StubSession.stop()

    @Test
    fun theNameAndPhoneEditedFromTheProfileAreSavedOnTheServer() {
        val backend = StubSession.start()
        o_2.u.edit().putBoolean("consentGiven", true).commit()
        StubSession.signIn("bo@example.com")
        val user = backend.state.userByEmail("bo@example.com")
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup()

        for ((row, input, value) in listOf(Triple(R.id.miName, R.id.nameInput, "Bo Baker"), Triple(R.id.miPhoneNumber, R.id.phoneInput, "7700900123"))) {
            profile.get().requireViewById<View>(row).performClick()
            val edit = follow(EditDataActivity::class.java)
            edit.requireViewById<EditText>(input).setText(value)
            edit.requireViewById<View>(R.id.btnSave).performClick()
            waitUntil("the edit screen to close once saved") { edit.isFinishing }
        }

        assertEquals("Bo Baker", user.name)
        assertEquals("7700900123", user.phoneNumber)
        // Back on the profile, its rows show what was saved.
        profile.pause().stop().start().resume()
        assertEquals("Bo Baker", profile.get().requireViewById<MenuItemView>(R.id.miName).detailsView.text.toString())
        assertEquals("7700900123", profile.get().requireViewById<MenuItemView>(R.id.miPhoneNumber).detailsView.text.toString())
    }
}
