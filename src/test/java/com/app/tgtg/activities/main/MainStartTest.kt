/*
 * Tests how the main screen starts and moves between tabs: each bottom tab shows its own fragment,
 * a BagDiscoverDialog start picks the tab, the splash hands a signed-in user to Discover, and a
 * start with the server down ends without an uncaught error. Most tests reach the main screen
 * through LoginSteps, and each one ends by stopping StubSession.
 */
package com.app.tgtg.activities.main

import android.os.Looper
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import d8.BagDiscoverDialog
import d8.BagDiscoverDialog.BagDiscoverType
import d8.BagDiscoverDialog.DiscoverDialogMode
import app.browse.BrowseFragment
import app.discover.DiscoverFragment
import app.discover.list.FavoritesFragment
import app.manufacturer.details.ItemViewPresenter
import app.more.MoreFragment
import app.gateway.local.UserDataManager
import com.app.tgtg.model.remote.UserSettings
import com.app.tgtg.R
import com.app.tgtg.activities.login.LoginSteps
import com.app.tgtg.activities.login.SplashActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.StubSession
import backend.Backend
import kotlinx.coroutines.job

@RunWith(RobolectricTestRunner::class)
class MainStartTest {

    @After
    fun stop() = StubSession.stop()

    @Test
    fun tappingEachTabShowsItsFragment() {
        // A main screen for a user who is already signed in.
        val main = LoginSteps.startSignedIn("tabs@example.com")
        val tabs = main.findViewById<BottomNavigationView>(R.id.bottomNavigationBar)!!
        // Discover is clicked last, so the loop ends back on it.
        val expected = listOf(
            R.id.item_browse to BrowseFragment::class.java,
            R.id.item_manufacturer to ItemViewPresenter::class.java,
            R.id.item_favourites to FavoritesFragment::class.java,
            R.id.item_more to MoreFragment::class.java,
            R.id.item_discover to DiscoverFragment::class.java
        )
        for ((item, fragment) in expected) {
            assertTrue(tabs.findViewById<View>(item)!!.isShown)
            tabs.findViewById<View>(item)!!.performClick()
            // Idling lets the fragment change commit before the container is read.
            shadowOf(Looper.getMainLooper()).idle()
            val shown = main.supportFragmentManager.findFragmentById(R.id.mainFragmentContainer)
            assertEquals(fragment, shown!!.javaClass)
            assertEquals(item, tabs.selectedItemId)
            // The fragment's view is shown, not only attached.
            assertTrue(shown.view!!.isShown)
        }
        // The debug drawer stays locked closed.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
            main.findViewById<DrawerLayout>(R.id.drawerLayout)!!.getDrawerLockMode(GravityCompat.START))
    }

    @Test
    fun theMainScreenOpensOnTheTabItsStarterNames() {
        val app = RuntimeEnvironment.getApplication()
        val main = LoginSteps.startSignedIn("types@example.com")
        // Each call shows a dialog that starts a new main screen, builds it from that intent and
        // returns the fragment it opened on.
        fun open(type: BagDiscoverType, mode: DiscoverDialogMode? = null): Fragment {
            BagDiscoverDialog(main, type, mode).show()
            val next = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            return next.supportFragmentManager.findFragmentById(R.id.mainFragmentContainer)!!
        }
        assertEquals(FavoritesFragment::class.java, open(BagDiscoverType.FAVORITES).javaClass)
        assertEquals(MoreFragment::class.java, open(BagDiscoverType.MORE).javaClass)
        // The map start opens Browse on page 1, and the list start opens it on page 0.
        assertEquals(1, (open(BagDiscoverType.MAP) as BrowseFragment).startPage)
        assertEquals(0, (open(BagDiscoverType.LIST) as BrowseFragment).startPage)
        val parcels = open(BagDiscoverType.MANUFACTURER)
        assertEquals(ItemViewPresenter::class.java, parcels.javaClass)
        // Manufacturer items turned off: their tab hides, and a start that names it shows Discover.
        val before = UserDataManager.getSettings()
        // A copy made through JSON, so before stays as it was and can be put back.
        UserDataManager.setSettings(UserSettings.fromJson(before.toJson()).apply { showManufacturerItems = false })
        // The tabs of the screen the last open built.
        val tabs = parcels.requireActivity().findViewById<BottomNavigationView>(R.id.bottomNavigationBar)!!
        assertFalse(tabs.menu.findItem(R.id.item_manufacturer).isVisible)
        assertEquals(DiscoverFragment::class.java, open(BagDiscoverType.MANUFACTURER).javaClass)
        // Put back, so the opens after this one see the normal settings.
        UserDataManager.setSettings(before)
        // Forced onto Discover whatever the type.
        assertEquals(DiscoverFragment::class.java, open(BagDiscoverType.MORE, DiscoverDialogMode.FORCE_SHOW_DISCOVER).javaClass)
    }

    @Test
    fun signedInUserGoesFromTheLauncherToTheMainScreenOnDiscover() {
        val app = RuntimeEnvironment.getApplication()
        // Signs in by hand instead of through startSignedIn, so the launch itself can be checked.
        StubSession.start()
        LoginSteps.answerConsent()
        StubSession.signIn("cy@example.com")

        // The launcher's own intent, as a tap on the app icon sends it.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
        // Runs the splash's work until it starts the next screen.
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val tabs = main.findViewById<BottomNavigationView>(R.id.bottomNavigationBar)
        // With no tab named, the screen opens on Discover.
        assertEquals(R.id.item_discover, tabs!!.selectedItemId)
    }

    @Test
    fun aSignedInStartWithTheServerUnreachableEndsTheOrderCheckQuietly() {
        // Uncaught errors on this thread, which runs the main looper, are caught here so the test
        // can check them.
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        var uncaught: Throwable? = null
        thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> uncaught = e }
        try {
            // The block stops every backend as part of the start, so the main screen's calls find
            // no server.
            val main = LoginSteps.startSignedIn("offline-start@example.com") { Backend.stopAll() }
            // The screen is a coroutine scope: once its job has no children, every check it began
            // has ended.
            LoginSteps.waitUntil("the main screen's checks to end") { main.coroutineContext.job.children.none() }
            assertNull(uncaught)
            // The screen stays open rather than closing on the failure.
            assertFalse(main.isFinishing)
        } finally {
            // The usual handler is put back even when an assertion fails.
            thread.uncaughtExceptionHandler = handler
        }
    }
}
