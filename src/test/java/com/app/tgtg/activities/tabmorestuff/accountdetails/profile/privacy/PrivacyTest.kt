package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import app.helpers.WebViewSheet
import com.app.tgtg.R
import com.app.tgtg.activities.login.LoginSteps.answerConsent
import com.app.tgtg.activities.login.LoginSteps.follow
import com.app.tgtg.activities.login.SplashActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileActivity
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

@RunWith(RobolectricTestRunner::class)
class PrivacyTest {

    @After
    fun stop() = StubSession.stop()

    @Test
    fun profilePrivacyRowOpensPrivacyWhoseRowsAskForDataExportAndAccountDeletion() {
        StubSession.start()
        answerConsent()
        StubSession.signIn("bo@example.com")
        // The profile's link opens it through the splash, which loads the app settings (the countries' pages).
        Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("shop://settings"))).setup()
        val profile = follow(ProfileActivity::class.java)

        profile.requireViewById<View>(R.id.miPrivacy).performClick()
        val privacy = follow(PrivacyActivity::class.java)
        // A private account may delete itself.
        val delete = privacy.requireViewById<View>(R.id.miDeleteAccount)
        assertEquals(View.VISIBLE, delete.visibility)

        delete.performClick()
        assertEquals("DELETE_ACCOUNT", nextPrivacyAction().getStringExtra("ACTION"))
        privacy.requireViewById<View>(R.id.miExportData).performClick()
        val request = nextPrivacyAction()
        assertEquals("SEND_DATA", request.getStringExtra("ACTION"))

        // The privacy policy is the user's country's page.
        privacy.requireViewById<View>(R.id.miPrivacyLink).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val page = privacy.supportFragmentManager.findFragmentByTag("privacy")!!
        assertEquals("https://example.com/gb/privacy", page.requireArguments().getString(WebViewSheet.ARG_URL))

        // Whatever the action screen answers, even a cancel, closes the privacy screen too.
        shadowOf(privacy).receiveResult(request, Activity.RESULT_CANCELED, null)
        assertTrue(privacy.isFinishing)
    }

    private fun nextPrivacyAction(): Intent {
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(PrivacyActivity::class.java.`package`!!.name + ".privacyaction.PrivacyActionActivity", next.component!!.className)
        return next
    }
}
