/*
 * Tests the parcels tab of the main screen on a tall screen. It covers listing page by page, a
 * row's stock and navigation, the about pages reached from the first row's action button, and the
 * location permission flow when no place was picked. Each test signs in through LoginSteps, may
 * pick a place from Discover's location card, taps the tab's bottom-navigation item, and casts the
 * fragment in the main container to ItemViewPresenter. Asynchronous results are awaited with
 * waitUntil, and parcel requests are counted on StubSession's backend by their path. StubSession
 * is stopped after each test.
 */
package app.manufacturer

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import app.gateway.local.LocationManager2
import android.view.View
import android.widget.TextView
import app.helpers.BottomSheetHelper
import app.manufacturer.details.ItemViewPresenter
import app.manufacturers.about.AboutPage2Fragment
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.activities.main.fragments.manufacturers.ManufacturerItemDetailsActivity
import com.app.tgtg.activities.main.fragments.manufacturers.about.ManufacturerAboutActivity
import com.app.tgtg.R
import com.app.tgtg.activities.login.LoginSteps.startSignedIn
import com.app.tgtg.activities.login.LoginSteps.waitUntil
import com.app.tgtg.activities.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.LocationPickerSteps
import testsupport.StubSession

@RunWith(RobolectricTestRunner::class)
// A tall screen: the rows with their cover pictures show at once.
@Config(qualifiers = "h1600dp")
class ParcelsTabTest {

    @After
    fun stop() = StubSession.stop()

    /** A signed-in user (in GB), from the launcher to the main screen; [place] picked from Discover's location card first. */
    private fun startMain(email: String, place: String?): MainActivity {
        val main = startSignedIn(email)
        // A null place skips the picker and leaves the user with no saved place, which the
        // permission test needs. Otherwise the place is picked with a slider value of 5.
        if (place != null) LocationPickerSteps.pickFromDiscover(main, place, 5)
        return main
    }

    private fun openParcels(main: MainActivity): ItemViewPresenter {
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationBar)!!.findViewById<View>(R.id.item_manufacturer)!!.performClick()
        // Idling lets the fragment transaction commit before the lookup. The cast fails if the
        // container holds any other fragment.
        shadowOf(Looper.getMainLooper()).idle()
        return main.supportFragmentManager.findFragmentById(R.id.mainFragmentContainer) as ItemViewPresenter
    }

    @Test
    fun theParcelsTabListsTheCountrysParcelsPageByPageAndSavesTheConsent() {
        val main = startMain("parcels@example.com", "Islington")
        val tab = openParcels(main)
        // 55 parcels in GB: a page of 50, then the last 5, in the data file's order.
        waitUntil("every page") { tab.pagination.exhausted && !tab.viewModel.isFetching }
        // Waits until pagination is exhausted and the view model has stopped fetching, so the last
        // page's rows are in the adapter before the ids are read.
        val ids = tab.adapter.items!!.map { it!!.item!!.information.itemId }
        // "1003" followed by 3001 to 3054 makes 1 + 54 = 55 ids: the first page of 50 and then the
        // remaining 5.
        assertEquals(listOf("1003") + (3001..3054).map { it.toString() }, ids)
        // One request to the parcel path per page, two in all.
        assertEquals(2, StubSession.backend.count("api/manufactureritem/v1/"))
        val list = tab.binding.itemsList
        // isShown also needs every ancestor to be visible. A nonzero childCount means the rows
        // were laid out, which the tall-screen qualifier allows at once.
        assertTrue(list.isShown && list.childCount > 0)
        // The first time the list shows, the manufacturer terms are approved.
        waitUntil("the consent") { "MANUFACTURER" in StubSession.backend.state.userByEmail("parcels@example.com").approvedTerms }
    }

    @Test
    fun aRowShowsItsStockAndOpensItsParcel() {
        val main = startMain("row@example.com", "Islington")
        val tab = openParcels(main)
        waitUntil("the rows") { tab.binding.itemsList.childCount > 1 }
        // Index 1 is the second laid-out row. Per the first test's order, that is parcel "3001",
        // the id the click must send.
        val row = tab.binding.itemsList.getChildAt(1)
        // A parcel comes with no state and no pickup window: it is judged by its stock, and not closed.
        assertEquals("20", row.findViewById<TextView>(R.id.tvStatus)!!.text.toString())
        assertEquals("", row.findViewById<TextView>(R.id.tvPickupTime)!!.text.toString())
        // The click area, not the row itself, opens the parcel.
        row.findViewById<View>(R.id.clickArea)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals("3001", opened.getStringExtra(BottomSheetHelper.EXTRA_ITEM_ID))
        // The captured intent is set up as an ItemViewActivity. For a parcel, that activity must
        // go straight on to ManufacturerItemDetailsActivity.
        Robolectric.buildActivity(ItemViewActivity::class.java, opened).setup()
        assertEquals(ManufacturerItemDetailsActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun theFirstRowsLearnMoreOpensTheAboutPagesWhichPageThroughAndClose() {
        val main = startMain("about@example.com", "Islington")
        val tab = openParcels(main)
        waitUntil("the rows") { tab.binding.itemsList.childCount > 0 }
        // Taps the first row's action button and builds the about screen from the intent it
        // started. It is called three times, each time from a fresh capture.
        fun openAbout(): ManufacturerAboutActivity {
            tab.binding.itemsList.getChildAt(0).findViewById<View>(R.id.actionButton)!!.performClick()
            val about = Robolectric.buildActivity(ManufacturerAboutActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            return about
        }
        val about = openAbout()
        val binding = about.binding!!
        val pager = binding.aboutViewPager
        assertEquals(0, pager.currentItem)
        // The back button is hidden on the first page and shown from the second.
        assertFalse(binding.btnBack.isShown)
        binding.btnNext.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, pager.currentItem)
        assertTrue(binding.btnBack.isShown)
        // Any answer of the quiz leads to its answer's page, where only Got it shows.
        about.supportFragmentManager.fragments.filterIsInstance<AboutPage2Fragment>().first()
            .binding.about2Button3.buttonCardView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Tapping an answer of the quiz moves the pager to page 2 once the looper is idled.
        assertEquals(2, pager.currentItem)
        assertTrue(binding.btnGotIt.isShown && !binding.btnNext.isShown)
        // Back goes a page back, and closes on the first.
        about.onBackPressedDispatcher.onBackPressed()
        // System back acts at once, with no idling, and turns page 2 into page 1.
        assertEquals(1, pager.currentItem)
        binding.btnBack.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, pager.currentItem)
        // On page 0, system back finishes the screen instead of paging.
        about.onBackPressedDispatcher.onBackPressed()
        assertTrue(about.isFinishing)
        // Close and Got it close the pages too.
        val again = openAbout()
        again.binding!!.btnClose.performClick()
        assertTrue(again.isFinishing)
        val last = openAbout()
        // Setting the pager straight to page 2 and idling is enough to show Got it, which then
        // finishes the screen.
        last.binding!!.aboutViewPager.currentItem = 2
        shadowOf(Looper.getMainLooper()).idle()
        last.binding!!.btnGotIt.performClick()
        assertTrue(last.isFinishing)
    }

    @Test
    fun withoutAPlaceYourLocationAsksForThePermissionAndOnceGrantedListsTheParcels() {
        val app = RuntimeEnvironment.getApplication()
        val main = startMain("noplace@example.com", null)
        val tab = openParcels(main)
        val error = tab.binding.errorView
        // With no place, the tab shows its error view and sends no parcel request.
        assertTrue(error.isShown && tab.hasError)
        assertEquals(0, StubSession.backend.count("api/manufactureritem/v1/"))
        assertEquals("Your location", error.retryButton.text.toString())
        error.retryButton.performClick()
        val asked = shadowOf(main).lastRequestedPermission
        // Request code 201 is handed back to onRequestPermissionsResult below, and only fine
        // location is asked for.
        assertEquals(201, asked.requestCode)
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), asked.requestedPermissions.toList())
        // The user allows it on the system dialog, which answers the activity; the device is in London.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The shadow comes from the context held by LocationManager2's manager, so the simulated
        // fix reaches the location service the app reads.
        val host = shadowOf(LocationManager2.getInstance(app).manager.context.getSystemService(LocationManager::class.java))
        host.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 51.5362; longitude = -0.1033 })
        // The system dialog's answer is delivered by calling the activity's result callback with
        // the requested permissions and a granted result.
        main.onRequestPermissionsResult(201, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        try {
            // A second retry tap, now with the permission granted, must send a parcel request and
            // hide the error view.
            error.retryButton.performClick()
            waitUntil("the parcels around the device") { StubSession.backend.count("api/manufactureritem/v1/") > 0 && !error.isShown }
            assertFalse(tab.hasError)
        } finally {
            // The finally block runs even when the wait fails. It clears the GPS last-known
            // location and denies the permission again.
            host.setLastKnownLocation(LocationManager.GPS_PROVIDER, null)
            shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }
}
