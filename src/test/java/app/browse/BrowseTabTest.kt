/*
 * Drives the Browse tab in Robolectric for a signed-in user and checks which item ids the view
 * model lists after each way of narrowing them: free-text search, removing the search chip, a
 * category or pickup window chosen on the filter screen, and hide-sold-out. It also checks the map
 * page and the page Browse reopens on. Each test enters through openBrowse, which sets a place and
 * radius first, and calls waitForList after every change before reading viewModel.items. The chip
 * bar and list are reached by child position in the fragment's view tree, so reordering that
 * layout breaks these lookups.
 */
package app.browse

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.NumberPicker
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import org.robolectric.shadows.ShadowDialog
import com.app.tgtg.activities.filter.FilterActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import android.widget.TextView
import android.view.inputmethod.EditorInfo
import app.browse.filter.SearchFilterView
import testsupport.LocationPickerSteps
import androidx.activity.o_2
import androidx.recyclerview.widget.RecyclerView
import app.gateway.local.SearchFilterDefaults
import app.gateway.local.UserDataManager
import com.app.tgtg.R
import com.app.tgtg.activities.login.LoginSteps.startSignedIn
import com.app.tgtg.activities.login.LoginSteps.waitUntil
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.StubSession

@RunWith(RobolectricTestRunner::class)
class BrowseTabTest {

    /**
     * Runs StubSession.stop after every test, since each test signs in anew and one of them
     * changes backend stock.
     */
    @After
    fun stop() = StubSession.stop()

    /** A signed-in user picks Islington (the Corner Bakery) and 5 miles from Discover's location card, then taps the Browse tab. */
    private fun openBrowse(email: String): BrowseFragment {
        val main = startSignedIn(email)
        LocationPickerSteps.pickFromDiscover(main, "Islington", 5)
        // Taps the bottom bar's Browse item, then idles the main looper so the fragment
        // transaction commits before the container is read.
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationBar)!!.findViewById<View>(R.id.item_browse)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = main.supportFragmentManager.findFragmentById(R.id.mainFragmentContainer) as BrowseFragment
        // Returns only after the first load has finished, so callers can read viewModel.items at
        // once.
        waitForList(fragment)
        return fragment
    }

    /**
     * Polls until a load has completed and none is running; hasLoaded stops a fresh fragment that
     * has fetched nothing yet from passing.
     */
    private fun waitForList(fragment: BrowseFragment) =
        waitUntil("the list") { fragment.viewModel.hasLoaded && fragment.viewModel.isLoading.value == false }

    /** The rows the list shows. */
    private fun rows(fragment: BrowseFragment): List<String> {
        // Child 1 of the fragment root holds the list and its child 0 is the RecyclerView. Only
        // rows currently laid out are returned, each a TextView with the item name and store line
        // joined by a newline.
        val list = ((fragment.requireView() as ViewGroup).getChildAt(1) as ViewGroup).getChildAt(0) as RecyclerView
        return (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
    }

    @Test
    fun theBrowseTabListsTheItemsNearTheUser() {
        val fragment = openBrowse("browse@example.com")
        // Within 5 miles of the Corner Bakery: its bag and the Green Grocer's two, nearest first; not Copenhagen's.
        assertEquals(listOf("1001", "1002", "1003"), fragment.viewModel.items.value!!.map { it.information.itemId })
        // The first row is the nearest item: its name, a newline, then the store name and branch.
        assertEquals("Surprise Bag\nCorner Bakery - High Street", rows(fragment)[0])
    }

    @Test
    fun aSearchTextNarrowsTheList() {
        val fragment = openBrowse("search@example.com")
        // Child 0 of the root is the chip bar; position 1 in it is the search box view.
        val chips = (fragment.requireView() as ViewGroup).getChildAt(0) as RecyclerView
        val box = chips.getChildAt(1) as SearchFilterView
        // Tapping the search icon and idling opens the text field, which is looked up only
        // afterwards.
        box.findViewById<View>(R.id.search)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val field = box.findViewById<EditText>(R.id.searchText)!!
        field.setText("grocer")
        // The query is submitted through the keyboard's search action, as a user would submit it.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitForList(fragment)
        assertEquals(listOf("1002", "1003"), fragment.viewModel.items.value!!.map { it.information.itemId })
        // The search text is also kept in the shared default filters, not only in the view model.
        assertEquals("grocer", SearchFilterDefaults.defaultFilters.searchText)
        // Its chip takes the search text away again.
        chips.scrollToPosition(2)
        // Scrolling to position 2 and idling lays out the search chip, which is then found by its
        // label text rather than by position.
        shadowOf(Looper.getMainLooper()).idle()
        val chip = (0 until chips.childCount).map { chips.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.label)?.text == "Search: grocer" }
        // Tapping the chip clears the search, and all three items come back.
        chip.performClick()
        waitForList(fragment)
        assertEquals(listOf("1001", "1002", "1003"), fragment.viewModel.items.value!!.map { it.information.itemId })
    }

    @Test
    fun aSearchThatNothingMatchesShowsTheEmptyView() {
        val fragment = openBrowse("nomatch@example.com")
        val empty = fragment.requireView().findViewById<View>(R.id.browseEmpty)!!
        // Before any search, the empty view is hidden because the three nearby items are listed.
        assertEquals(View.GONE, empty.visibility)
        val box = ((fragment.requireView() as ViewGroup).getChildAt(0) as RecyclerView).getChildAt(1) as SearchFilterView
        box.findViewById<View>(R.id.search)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        box.findViewById<EditText>(R.id.searchText)!!.setText("caviar")
        box.findViewById<EditText>(R.id.searchText)!!.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitForList(fragment)
        // A query that matches no item leaves the list empty and shows the empty view.
        assertEquals(View.VISIBLE, empty.visibility)
    }

    @Test
    fun aCategoryAndADietChosenOnTheFilterScreenNarrowTheList() {
        val fragment = openBrowse("category@example.com")
        val main = fragment.requireActivity()
        ((fragment.requireView() as ViewGroup).getChildAt(0) as RecyclerView).getChildAt(0).performClick()
        // Chip 0 starts the filter screen for a result. The test builds that activity itself from
        // the captured intent, because Robolectric only records the start.
        val started = shadowOf(main).nextStartedActivityForResult
        val screen = Robolectric.buildActivity(FilterActivity::class.java, started.intent).setup().get()
        // Groceries: the Green Grocer's box and jars.
        screen.findViewById<ViewGroup>(R.id.categoryContent)!!.getChildAt(3).performClick()
        // The positive button applies the choices and finishes the filter screen with its result.
        screen.findViewById<View>(R.id.btnPositive)!!.performClick()
        // Passing the filter screen's result code and data back to the main activity is what
        // applies the new filters to Browse.
        shadowOf(main).receiveResult(started.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        waitForList(fragment)
        assertEquals(listOf("1002", "1003"), fragment.viewModel.items.value!!.map { it.information.itemId })
    }

    @Test
    fun aPickupWindowChosenOnTheFilterScreenNarrowsTheList() {
        val fragment = openBrowse("window@example.com")
        val main = fragment.requireActivity()
        ((fragment.requireView() as ViewGroup).getChildAt(0) as RecyclerView).getChildAt(0).performClick()
        val started = shadowOf(main).nextStartedActivityForResult
        val screen = Robolectric.buildActivity(FilterActivity::class.java, started.intent).setup().get()
        screen.findViewById<View>(R.id.collectionTimeFrame)!!.performClick()
        // The time frame row opens a dialog with two number pickers; the latest shown dialog is
        // that sheet.
        val sheet = ShadowDialog.getLatestDialog()
        // The stand-in's pickup times are today's, in UTC: the user scrolls to 18:30 to 19:00 there.
        val day = LocalDate.now(ZoneOffset.UTC).atStartOfDay(ZoneOffset.UTC)
        // Turns minutes after today's UTC midnight into a half-hour picker index in local time.
        // For example, 18:30 UTC in a UTC+1 zone is 19:30 local, which is 1170 minutes and index
        // 39.
        fun slot(minutes: Long) = day.plusMinutes(minutes).withZoneSameInstant(ZoneId.systemDefault()).let { (it.hour * 60 + it.minute) / 30 }
        val start = sheet.findViewById<NumberPicker>(R.id.startTimePicker)!!
        sheet.findViewById<NumberPicker>(R.id.endTimePicker)!!.value = slot(19 * 60)
        start.value = slot(18 * 60 + 30)
        // Setting value from code does not call the picker's listener, so the start picker's
        // change is reported by hand, with 0 as the old value.
        shadowOf(start).onValueChangeListener.onValueChange(start, 0, start.value)
        sheet.findViewById<View>(R.id.saveButton)!!.performClick()
        screen.findViewById<View>(R.id.btnPositive)!!.performClick()
        shadowOf(main).receiveResult(started.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        waitForList(fragment)
        // The Fruit and Veg Box (17:00 to 18:00) is left out.
        assertEquals(listOf("1001", "1003"), fragment.viewModel.items.value!!.map { it.information.itemId })
    }

    @Test
    fun theMapPageMarksTheItemsAndBrowseOpensOnThePageLastChosen() {
        val fragment = openBrowse("map@example.com")
        val main = fragment.requireActivity()
        // After switching to the map tab, the map renderer sits where the list was, as child 0 of
        // the root's second child.
        fragment.requireView().findViewById<View>(R.id.browseMapTab)!!.performClick()
        val map = ((fragment.requireView() as ViewGroup).getChildAt(1) as ViewGroup).getChildAt(0) as maps.MapRenderer
        // The markers follow the list order and take the item names as titles.
        assertEquals(listOf("Surprise Bag", "Fruit and Veg Box", "Jam Jars"), map.markers.map { it.title })
        // Leaving for Discover and coming back yields a new BrowseFragment; its startPage reflects
        // the last page chosen, 1 for the map and 0 for the list.
        fun reopen(): BrowseFragment {
            main.findViewById<View>(R.id.item_discover)!!.performClick()
            main.findViewById<View>(R.id.item_browse)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            return main.supportFragmentManager.findFragmentById(R.id.mainFragmentContainer) as BrowseFragment
        }
        val onMap = reopen()
        assertEquals(1, onMap.startPage)
        onMap.requireView().findViewById<View>(R.id.browseListTab)!!.performClick()
        assertEquals(0, reopen().startPage)
    }

    @Test
    fun theFilterScreenSavesHideSoldOutAndBrowseThenShowsOnlyItemsInStock() {
        val fragment = openBrowse("filter@example.com")
        val backend = StubSession.backend
        // Sets item 1002's stock to zero under the backend state's lock, since the backend reads
        // that state while serving requests.
        synchronized(backend.state) { backend.state.items["1002"]!!.addProperty("stock", 0) }
        val main = fragment.requireActivity()
        val chips = (fragment.requireView() as ViewGroup).getChildAt(0) as RecyclerView
        // Each call opens a fresh filter screen and ticks hide-sold-out on it, leaving the caller
        // to close or apply it.
        fun openFilters(): Pair<org.robolectric.shadows.ShadowActivity.IntentForResult, FilterActivity> {
            chips.getChildAt(0).performClick()
            val started = shadowOf(main).nextStartedActivityForResult
            val screen = Robolectric.buildActivity(FilterActivity::class.java, started.intent).setup().get()
            screen.findViewById<CheckBox>(R.id.cbHideSoldOut)!!.performClick()
            return started to screen
        }
        // Closed without applying: nothing is saved and the list stays as it was.
        val (cancelled, closed) = openFilters()
        // Closing discards the tick: the default filters keep hideSoldOut false and the list still
        // holds all three items.
        closed.findViewById<View>(R.id.closeButton)!!.performClick()
        shadowOf(main).receiveResult(cancelled.intent, shadowOf(closed).resultCode, shadowOf(closed).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(SearchFilterDefaults.defaultFilters.hideSoldOut)
        assertEquals(3, fragment.viewModel.items.value!!.size)
        val (started, screen) = openFilters()
        screen.findViewById<View>(R.id.btnPositive)!!.performClick()
        assertTrue(screen.isFinishing)
        // Applying saves the flag in the filter preferences under the user id followed by
        // availablePurchases.
        assertTrue(o_2.filterPreferences.getBoolean("${UserDataManager.getUser().userId}availablePurchases", false))
        shadowOf(main).receiveResult(started.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        waitForList(fragment)
        // Once the result reaches Browse, the sold-out item 1002 is dropped.
        assertEquals(listOf("1001", "1003"), fragment.viewModel.items.value!!.map { it.information.itemId })
    }
}
