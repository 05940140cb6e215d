package com.app.tgtg.activities.login

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import app.gateway.local.AppSettingsManager
import app.gateway.local.UserDataManager
import app.helpers.ConsentSheet
import backend.State
import com.app.tgtg.R
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.activities.login.email.EmailAccessActivity
import com.app.tgtg.activities.login.terms.TermsAccessActivity
import com.app.tgtg.activities.main.MainActivity
import f4.DeepLinkPayload
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import testsupport.StubSession

/** Steps the tests share: from the launcher to the landing screen or, signed in, to the main screen, and following the screens the app opens. */
internal object LoginSteps {

    /** The user starts the app from the launcher; [link] is what a link hands the splash screen. */
    fun launch(link: DeepLinkPayload? = null): ActivityController<SplashActivity> {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        if (link != null) launch.putExtra("DeepLinkPayload", link)
        return Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
    }

    /** The user follows a link, [uri], that the app opens through the splash screen. */
    fun openLink(uri: String) {
        Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup()
    }

    /** A user who has never signed in starts the app from the launcher and lands on LoginActivity. */
    fun launchToLogin(): LoginActivity {
        // The user store is an object: a user signed in by an earlier test in this JVM is dropped.
        UserDataManager.setUser(null)
        launch()
        return follow(LoginActivity::class.java)
    }

    /** On the landing screen the user taps the email button and accepts all on the consent sheet it opens. */
    fun acceptConsent(login: LoginActivity) {
        login.binding.btnEmail.performClick()
        waitUntil("the consent sheet") { login.supportFragmentManager.findFragmentByTag(ConsentSheet.TAG)?.view != null }
        login.supportFragmentManager.findFragmentByTag(ConsentSheet.TAG)!!.requireView().findViewById<View>(R.id.consentAcceptAll)!!.performClick()
    }

    /**
     * A new user, from the launcher, answers the consent sheet on the landing screen and backs out of the
     * email screen it opens: where a user starts who then signs in (StubSession.signIn skips the login).
     */
    fun answerConsent(): LoginActivity {
        val login = launchToLogin()
        acceptConsent(login)
        waitUntil("the email screen") { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className == EmailAccessActivity::class.java.name }
        return login
    }

    /** Launcher, email screen, then the terms screen of a new address with its country picked and terms ticked. */
    fun termsReadyToSignUp(address: String): TermsAccessActivity {
        val app = RuntimeEnvironment.getApplication()
        StubSession.start()
        acceptConsent(launchToLogin())
        val email = follow(EmailAccessActivity::class.java)
        email.findViewById<EditText>(R.id.emailInput)!!.setText(address)
        email.findViewById<View>(R.id.btnSignup)!!.performClick()

        val terms = follow(TermsAccessActivity::class.java)
        // A new install has no app settings yet: the terms screen fetches their countries.
        waitUntil("the countries") { AppSettingsManager.instance.getSortedCountries().isNotEmpty() }
        val signUp = terms.findViewById<View>(R.id.btnSignup)!!
        terms.findViewById<View>(R.id.etCountryText)!!.performClick()
        val list = shadowOf(app).latestPopupWindow!!.contentView as ListView
        val uk = (0 until list.count).first { list.getItemAtPosition(it) == "United Kingdom" }
        list.performItemClick(list.getChildAt(uk), uk, uk.toLong())
        assertFalse(signUp.isEnabled)
        terms.findViewById<CheckBox>(R.id.cbTerms)!!.isChecked = true
        assertTrue(signUp.isEnabled)
        return terms
    }

    /** On a fresh stand-in, a new user answers the consent sheet and signs in as [email] (in [country]): the stand-in's record of the user. */
    fun signedIn(email: String, country: String = "GB"): State.User {
        StubSession.start()
        answerConsent()
        StubSession.signIn(email, country)
        return StubSession.backend.state.userByEmail(email)
    }

    /** A user [signedIn] as [email], with [before] done on the stand-in, starts the app from the launcher: the main screen. */
    fun startSignedIn(email: String, country: String = "GB", before: () -> Unit = {}): MainActivity {
        signedIn(email, country)
        before()
        launch()
        val main = follow(MainActivity::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    /** A link to [itemId] opens the item screen. */
    fun openItem(itemId: String): ItemViewActivity {
        launch(DeepLinkPayload("item", null, itemId, null, null))
        return follow(ItemViewActivity::class.java)
    }

    /** Waits until the app starts its next activity, checks it is [screen] and shows it. */
    fun <T : Activity> follow(screen: Class<T>): T {
        val app = RuntimeEnvironment.getApplication()
        var next: Intent? = null
        waitUntil("${screen.simpleName} to start") {
            next = shadowOf(app).nextStartedActivity
            next != null
        }
        assertEquals(screen.name, next!!.component!!.className)
        return Robolectric.buildActivity(screen, next).setup().get()
    }

    /** Runs the main thread's queued work until [done] holds (the stand-in answers on its own threads). */
    fun waitUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(50)
        }
    }
}
