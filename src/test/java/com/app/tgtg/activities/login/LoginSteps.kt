package com.app.tgtg.activities.login

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import app.gateway.local.UserDataManager
import app.helpers.ConsentSheet
import com.app.tgtg.R
import com.app.tgtg.activities.login.email.EmailAccessActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Steps the login tests share: from the launcher to the landing screen, and following the screens the app opens. */
internal object LoginSteps {

    /** A user who has never signed in starts the app from the launcher and lands on LoginActivity. */
    fun launchToLogin(): LoginActivity {
        val app = RuntimeEnvironment.getApplication()
        // The user store is an object: a user signed in by an earlier test in this JVM is dropped.
        UserDataManager.setUser(null)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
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
