/*
 * Checks that the newsletter switch, reached from the profile's notification-settings row, starts
 * on for this user and that turning it off is saved on the server. The test polls the server's
 * user record until the change arrives, then checks that the switch stayed off.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.notificationsettings

import android.view.View
import android.widget.CompoundButton
import com.app.tgtg.R
import com.app.tgtg.activities.login.LoginSteps.follow
import com.app.tgtg.activities.login.LoginSteps.waitUntil
import com.app.tgtg.activities.login.LoginSteps.signedIn
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.StubSession

@RunWith(RobolectricTestRunner::class)
class NotificationSettingsTest {

    @After
    fun stop() = StubSession.stop()

    @Test
    fun turningTheNewsletterOffFromTheProfileIsSavedOnTheServer() {
        // The second argument signs the user up in "DK", the country the comment below relies on.
        val user = signedIn("bo@example.com", "DK")
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()

        profile.requireViewById<View>(R.id.miNotificationSettings).performClick()
        val settings = follow(NotificationSettingsActivity::class.java)
        val newsletter = settings.requireViewById<CompoundButton>(R.id.newsletterSwitch)
        // Signed up with offers in a country that asks for no opt-in: the switch shows the newsletter on; turning it off reaches the server.
        assertTrue(newsletter.isChecked)
        newsletter.performClick()

        // Polls the server record, because the change is sent asynchronously.
        waitUntil("the newsletter choice to reach the server") { !user.wantsNewsletter }
        assertFalse(newsletter.isChecked)
    }
}
