package dranelor

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.TextView
import com.app.tgtg.R
import com.app.tgtg.activities.login.LoginSteps.answerConsent
import com.app.tgtg.activities.login.LoginSteps.waitUntil
import com.app.tgtg.activities.login.LoginSteps.signedIn
import com.app.tgtg.model.remote.item.requests.SetFavoriteRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import testsupport.StubSession

@RunWith(RobolectricTestRunner::class)
class DraneLorWidgetTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = StubSession.stop()

    /** The home screen adds the widget the manifest offers and waits for its text. */
    @Suppress("UNCHECKED_CAST")
    private fun addWidget(): String {
        // single() fails the test unless exactly one of the app's receivers handles the widget
        // update action.
        val receiver = app.packageManager.queryBroadcastReceivers(
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.packageName), 0).single()
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        // The provider class comes from the manifest entry, so the test does not name it.
        val id = widgets.createWidget(Class.forName(receiver.activityInfo.name) as Class<AppWidgetProvider>, R.layout.widget_favourites)
        // A lambda, so each call reads the view's current text, which can change after the
        // widget's first update.
        val text = { widgets.getViewFor(id).findViewById<TextView>(R.id.widgetText)!!.text.toString() }
        waitUntil("the widget's text") { text().isNotEmpty() }
        return text()
    }

    @Test
    fun theWidgetListsTheFavouritesWithBagsLeft() {
        signedIn("widget@example.com")
        // The favourites are set on the backend before the widget is added, so its first load sees
        // them.
        runBlocking { for (id in listOf("1001", "1002")) StubSession.api().setFavorite(id, SetFavoriteRequest(true)) }
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        // Only this test gives the active network the internet capability; the offline test leaves
        // it unset and expects the connection error.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        assertEquals("Corner Bakery: 5 left\nGreen Grocer: 3 left", addWidget())
    }

    @Test
    fun withoutAUserTheWidgetAsksForALogin() {
        StubSession.start()
        answerConsent()
        assertEquals(app.getString(R.string.widget_no_user), addWidget())
    }

    @Test
    fun offlineWithNothingStoredTheWidgetSaysSo() {
        signedIn("offline-widget@example.com")
        assertEquals(app.getString(R.string.generic_error_unable_to_connect_to_internet_please_try_again_later), addWidget())
    }
}
