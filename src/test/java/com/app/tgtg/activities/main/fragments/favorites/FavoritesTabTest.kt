/*
 * Tests the Favourites tab against StubSession's backend: listing the user's favourites, opening a
 * row, keeping the list when the screen is made anew, removing an item with the heart, loading a
 * second page, and the error shown when the first page fails. openFavourites seeds extra items and
 * favourites during startSignedIn, optionally stops the backend, clicks the tab and waits until
 * the view model has its first page. shownStores reads the store names from the laid-out rows.
 * Each test ends by stopping the session.
 */
package com.app.tgtg.activities.main.fragments.favorites

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.discover.list.FavoritesFragment
import backend.Backend
import com.app.tgtg.R
import com.app.tgtg.activities.login.LoginSteps.startSignedIn
import com.app.tgtg.activities.login.LoginSteps.waitUntil
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.model.remote.item.requests.SetFavoriteRequest
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import testsupport.StubSession

@RunWith(RobolectricTestRunner::class)
// A tall screen: the rows with their cover pictures all show at once.
@Config(qualifiers = "h1600dp")
class FavoritesTabTest {

    @After
    fun stop() = StubSession.stop()

    /** A signed-in user who favourited [itemIds] (as the feed's heart does) opens the Favourites tab. */
    private fun openFavourites(email: String, itemIds: List<String>, moreItems: Int = 0, offline: Boolean = false): FavoritesFragment {
        // The block seeds the backend as part of the sign-in start.
        val main = startSignedIn(email) {
            // Extra offers of the first store, for a list longer than a page.
            val state = StubSession.backend.state
            // The items are changed under the state's lock, the same lock whose holding during
            // recreate keeps the backend from answering.
            synchronized(state) {
                // Copies of item 1001 with ids 9 followed by the count: moreItems = 55 gives 91 up
                // to 955.
                for (i in 1..moreItems) state.items["9$i"] = state.items["1001"]!!.deepCopy().apply { addProperty("item_id", "9$i") }
            }
            // Favourited through the api, as the heart does.
            runBlocking { for (id in itemIds) StubSession.api().setFavorite(id, SetFavoriteRequest(true)) }
        }
        // Stopped after the start, so sign-in works but the tab's own loads fail.
        if (offline) Backend.stopAll()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationBar)!!.findViewById<View>(R.id.item_favourites)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = main.supportFragmentManager.findFragmentById(R.id.mainFragmentContainer) as FavoritesFragment
        // Offline, the first page never arrives, so only the loading is waited out.
        waitUntil("the first page") { (offline || fragment.viewModel.currentPage == 1) && !fragment.viewModel.isLoading }
        return fragment
    }

    private fun shownStores(fragment: FavoritesFragment): List<String> {
        // Relies on the tall screen, where every row can be laid out at once.
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.favoritesList)!!
        // Waits until there is a laid-out child for each row in the adapter.
        waitUntil("the rows to be laid out") { list.childCount == fragment.adapter.itemCount }
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.storeName)!!.text.toString() }
    }

    @Test
    fun theFavouritesTabListsTheItemsTheUserFavourited() {
        val fragment = openFavourites("fav@example.com", listOf("1001", "1003"))
        // The adapter keeps the order of the ids.
        assertEquals(listOf("1001", "1003"), fragment.adapter.items!!.map { it!!.item!!.information.itemId })
        // Sorted, so the check doesn't depend on which child holds which row.
        assertEquals(listOf("Corner Bakery - High Street", "Green Grocer - Market Hall"), shownStores(fragment).sorted())
        assertFalse(fragment.requireView().findViewById<View>(R.id.favoritesEmpty)!!.isShown)
        // A tap on a row opens its item.
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.favoritesList)!!
        list.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ItemViewActivity::class.java.name, opened.component!!.className)
        // The item screen gets the id of the row that was tapped.
        assertEquals(fragment.adapter.items!![0]!!.item!!.information.itemId, opened.getStringExtra("item_id"))
    }

    @Test
    fun theListComesBackWhenTheScreenIsMadeAnew() {
        val fragment = openFavourites("turn@example.com", listOf("1001", "1003"))
        // The phone turns: the screen and the tab's view are made anew, the tab's view model is kept.
        // The stand-in answers once the new screen shows, as a network answers after a frame.
        val controller = ReflectionHelpers.getField<ActivityController<MainActivity>>(shadowOf(fragment.requireActivity()), "controller")
        // Holding the state's lock holds back the backend's answers until the new screen exists.
        val main = synchronized(StubSession.backend.state) { controller.recreate().get() }
        val again = main.supportFragmentManager.findFragmentById(R.id.mainFragmentContainer) as FavoritesFragment
        // The same view model instance survives the new screen.
        assertSame(fragment.viewModel, again.viewModel)
        waitUntil("the list again") { again.viewModel.currentPage == 1 && !again.viewModel.isLoading }
        assertEquals(listOf("Corner Bakery - High Street", "Green Grocer - Market Hall"), shownStores(again).sorted())
    }

    @Test
    fun theHeartTakesAnItemOffTheListAndAnEmptyListShowsTheTip() {
        val fragment = openFavourites("heart@example.com", listOf("1002"))
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.favoritesList)!!
        // The heart on the only row.
        list.getChildAt(0).findViewById<View>(R.id.favIcon)!!.performClick()
        waitUntil("the row to go") { fragment.adapter.itemCount == 0 }
        assertTrue(fragment.requireView().findViewById<View>(R.id.favoritesEmpty)!!.isShown)
        // The server dropped it too: the tab opened again finds no favourites.
        val main = fragment.requireActivity()
        val tabs = main.findViewById<BottomNavigationView>(R.id.bottomNavigationBar)!!
        // Leaving the tab and coming back makes a new fragment, which loads from the server again.
        tabs.findViewById<View>(R.id.item_discover)!!.performClick()
        tabs.findViewById<View>(R.id.item_favourites)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val again = main.supportFragmentManager.findFragmentById(R.id.mainFragmentContainer) as FavoritesFragment
        waitUntil("the list") { again.viewModel.currentPage == 1 && !again.viewModel.isLoading }
        // The server no longer lists the item.
        assertEquals(0, again.adapter.itemCount)
        assertTrue(again.requireView().findViewById<View>(R.id.favoritesEmpty)!!.isShown)
    }

    @Test
    fun theNextPageLoadsWhenTheListNearsItsEnd() {
        // 55 favourites: a first page of 50 and a second page of 5.
        val fragment = openFavourites("pages@example.com", (1..55).map { "9$it" }, moreItems = 55)
        shadowOf(Looper.getMainLooper()).idle()
        // A full page, and the list's end is far from the screen: no second page yet.
        assertEquals(50, fragment.adapter.itemCount)
        assertEquals(1, fragment.viewModel.currentPage)
        // Scrolling to row 49, the last row of the first page, nears the end of the list.
        fragment.requireView().findViewById<RecyclerView>(R.id.favoritesList)!!.scrollToPosition(49)
        waitUntil("the second page") { fragment.viewModel.currentPage == 2 && !fragment.viewModel.isLoading }
        assertEquals(55, fragment.adapter.itemCount)
        // 50 + 5 = 55 rows, and the short second page marks it as the last.
        assertTrue(fragment.viewModel.isLastPage)
    }

    @Test
    fun aFirstPageThatCannotBeLoadedShowsTheConnectionError() {
        // The backend is stopped before the tab asks for its first page.
        val fragment = openFavourites("offline@example.com", listOf("1001"), offline = true)
        val error = fragment.requireView().findViewById<View>(R.id.favoritesError)!!
        assertTrue(error.isShown)
        // The error view shows the generic no-connection text.
        assertEquals(fragment.getString(R.string.generic_error_unable_to_connect_to_internet_please_try_again_later),
            error.findViewById<TextView>(R.id.errorMessage)!!.text.toString())
    }
}
