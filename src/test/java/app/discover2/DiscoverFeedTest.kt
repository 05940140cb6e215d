/*
 * Tests MainActivity's Discover feed under Robolectric against the in-memory backend. Each test
 * starts a signed-in user, waits for the feed, then reads buckets from the fragment's adapter and
 * views from its RecyclerView. bucket() and discover() look at the loaded data, while texts() and
 * find() walk the drawn view tree, so a test can check both. Several tests tap item_more then
 * item_discover to make the feed load again after a change. Other screens are built from the
 * intent that MainActivity started, since Robolectric records started activities without launching
 * them.
 */
package app.discover2

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.activity.o_2
import app.browse.BrowseFragment
import app.discover.DiscoverFragment
import cache.DiscoverCache
import kotlinx.coroutines.runBlocking
import app.gateway.local.SearchFilterDefaults
import app.gateway.local.UserDataManager
import com.app.tgtg.R
import com.app.tgtg.activities.login.LoginSteps.startSignedIn
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.customview.DiscoverSearchView
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import discover.DiscoverRowNotLiveHere
import discover.DiscoverRowNothingWithinDistance
import com.app.tgtg.activities.locationpicker.LocationPickerActivity
import testsupport.LocationPickerSteps
import app.locationpicker.LocationPickerView
import app.gateway.local.LocationManager2
import discover.RecommendationPreferencesRow
import app.model.ItemListEntry
import app.recommendation.RecommendationSelectorCollectionTimeView
import com.app.tgtg.activities.recommendation.RecommendationActivity
import com.app.tgtg.activities.howdoesitwork.HowDoesItWorkActivity
import com.app.tgtg.activities.tabdiscover.browsebuckets.BrowseBucketActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.StubSession

@RunWith(RobolectricTestRunner::class)
class DiscoverFeedTest {

    @After
    fun stop() = StubSession.stop()

    /**
     * Up to 300 rounds of draining the main looper and sleeping 100 ms, about 30 seconds in all,
     * so work on other threads can finish.
     */
    private fun waitUntil(check: () -> Boolean) {
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(100)
        }
        // A final check after the last round, failing with "timed out" if it still does not hold.
        assertTrue("timed out", check())
    }

    /**
     * Null until the fragment is added, which the waits rely on.
     */
    private fun discover(main: MainActivity) =
        main.supportFragmentManager.fragments.filterIsInstance<DiscoverFragment>().firstOrNull()

    /**
     * Null when the feed has no bucket of that displayType, so it also serves as the check that a
     * bucket is absent.
     */
    private fun bucket(main: MainActivity, displayType: String) =
        discover(main)?.adapter?.items?.filterIsInstance<DiscoverBucket>()?.firstOrNull { it.displayType == displayType }

    /**
     * Collects the text of every TextView under view, depth-first in child order. Views of other
     * kinds add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Returns the first view of the given type in a depth-first walk, the root included, or null
     * when there is none.
     */
    private fun <T : View> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }

    @Test
    fun theFeedShowsTheItemsOfTheStoresAroundTheUserInBuckets() {
        val main = startSignedIn("feed@example.com")
        waitUntil { bucket(main, "NEARBY") != null }
        // The three names are checked in the order the bucket holds them.
        val names = bucket(main, "NEARBY")!!.items!!.map { it.information.name }
        // The three items in stock in the user's country (GB); none is a favourite yet.
        assertEquals(listOf("Surprise Bag", "Fruit and Veg Box", "Jam Jars"), names)
        // No FAVORITES bucket exists for a new user.
        assertEquals(null, bucket(main, "FAVORITES"))
        val list = discover(main)!!.binding!!.bucketListRecyclerView
        // Waits until the header, an item name and a store name are drawn, not just loaded.
        waitUntil { texts(list).containsAll(listOf("Near you", "Surprise Bag", "Corner Bakery")) }
        // Its card: the price in its currency, the stock left, no "last chance".
        val card = (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<BucketRowView>().first()
            .findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.bucketItems)!!.getChildAt(0)!!
        assertEquals("£3.50", card.findViewById<TextView>(R.id.price)!!.text.toString())
        assertEquals("5", card.findViewById<TextView>(R.id.stockLabel)!!.text.toString())
        assertEquals(View.GONE, card.findViewById<View>(R.id.lastChance)!!.visibility)
    }

    @Test
    fun tappingAnItemsHeartMakesItAFavouriteThatTheFeedShows() {
        val main = startSignedIn("heart@example.com")
        waitUntil { bucket(main, "NEARBY") != null }
        val list = discover(main)!!.binding!!.bucketListRecyclerView
        val row = (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<BucketRowView>().first()
        val card = row.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.bucketItems)!!.getChildAt(0)!!
        val heart = card.findViewById<View>(R.id.favIcon)!!
        heart.performClick()
        // favIcon is looked up again on each check. It turning selected marks the item as a
        // favourite.
        waitUntil { card.findViewById<View>(R.id.favIcon)!!.isSelected }

        // Back on Discover after another tab, the feed has the item among the favourites.
        main.findViewById<View>(R.id.item_more)!!.performClick()
        main.findViewById<View>(R.id.item_discover)!!.performClick()
        waitUntil { bucket(main, "FAVORITES") != null }
        assertEquals(listOf("1001"), bucket(main, "FAVORITES")!!.items!!.map { it.information.itemId })
    }

    @Test
    fun aHeartOnAnItemTheServerNoLongerHasShowsTheErrorAndTheFeedGoesOn() {
        val main = startSignedIn("gone@example.com")
        waitUntil { bucket(main, "NEARBY") != null }
        // Removes item 1001, the first card's item, while holding the state object's lock.
        synchronized(StubSession.backend.state) { StubSession.backend.state.items.remove("1001") }
        val feed = discover(main)!!
        val row = (0 until feed.binding!!.bucketListRecyclerView.childCount).map { feed.binding!!.bucketListRecyclerView.getChildAt(it) }
            .filterIsInstance<BucketRowView>().first()
        row.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.bucketItems)!!.getChildAt(0)!!
            .findViewById<View>(R.id.favIcon)!!.performClick()
        // The failed heart tap shows the fragment's error view.
        waitUntil { feed.binding!!.errorView.visibility == View.VISIBLE }
        // The activity stays open after the error.
        assertFalse(main.isFinishing)
        // Its retry loads the feed again, now without the item.
        feed.binding!!.errorView.findViewById<View>(R.id.errorRetry)!!.performClick()
        // After the retry, NEARBY holds two items instead of the three before.
        waitUntil { feed.binding!!.errorView.visibility == View.GONE && bucket(main, "NEARBY")?.items?.size == 2 }
    }

    /** The sheet shows as the remote value of the stand-in's data file says (User_Feedback_Popup DISCOVER). */
    @Test
    fun theFeedbackSheetSendsTheUsersFeedback() {
        val main = startSignedIn("feedback@example.com")
        waitUntil { discover(main)?.feedbackDialog?.isShowing == true }
        val sheet = discover(main)!!.feedbackDialog!!
        sheet.binding.ratingReallyGood.binding.root.performClick()
        sheet.binding.commentInput.setText("Lovely bread")
        sheet.binding.btnSubmitFeedback.performClick()

        val state = StubSession.backend.state
        // The feedback list is read under the state object's lock.
        waitUntil { synchronized(state) { state.feedback.isNotEmpty() } }
        val sent = state.feedback[0]
        assertEquals("REALLY_GOOD", sent.get("rating").asString)
        assertEquals("DISCOVER", sent.get("context").asString)
        assertEquals("Lovely bread", sent.get("comment").asString)
        val userId = UserDataManager.instance.user.userId
        // Waits for the value stored under the userId_sentFeedback key to start with DISCOVER_.
        waitUntil { o_2.usersettings.getString("${userId}_sentFeedback", "")!!.startsWith("DISCOVER_") }
    }

    @Test
    fun theSearchBoxTakesTheUserToBrowseWithTheQuery() {
        val main = startSignedIn("search@example.com")
        // A lambda, so each call reads the current RecyclerView rather than one captured before
        // the feed loaded.
        val list = { discover(main)!!.binding!!.bucketListRecyclerView }
        waitUntil { discover(main) != null && find(list(), DiscoverSearchView::class.java) != null }
        val search = find(list(), DiscoverSearchView::class.java)!!
        val field = search.findViewById<EditText>(R.id.searchText)!!
        field.requestFocus()
        field.setText("bread")
        // The DONE editor action submits the query.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        shadowOf(Looper.getMainLooper()).idle()

        val shown = main.supportFragmentManager.findFragmentById(R.id.mainFragmentContainer)!!
        assertEquals(BrowseFragment::class.java, shown.javaClass)
        // The query becomes the default filters' search text.
        assertEquals("bread", SearchFilterDefaults.defaultFilters.searchText)
        assertTrue(texts(shown.requireView()).any { it.contains("bread") })
    }

    @Test
    fun eachCardOfTheFeedOpensItsScreen() {
        val main = startSignedIn("cards@example.com")
        waitUntil { bucket(main, "NEARBY") != null }
        val list = discover(main)!!.binding!!.bucketListRecyclerView
        val opened = ArrayList<String>()
        // Clicks, drains the looper, then takes the started intent. It records the short class
        // name, or the action and URL for intents with no component.
        fun tap(view: View) {
            view.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val next = shadowOf(main).nextStartedActivity
            opened.add(next.component?.shortClassName?.substringAfterLast('.') ?: "${next.action} ${next.dataString}")
        }
        val rows = discover(main)!!.adapter.items.size
        for (position in 0 until rows) {
            // Scrolling first gives the row a bound view. Positions that still have no view are
            // skipped.
            list.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idle()
            val row = list.layoutManager!!.findViewByPosition(position) ?: continue
            when (row) {
                is LocationCardView -> tap(row.findViewById(R.id.discoverLocationPicker)!!)
                is DiscoverCarouselView -> {
                    tap(find(row, HowDoesItWorkView::class.java)!!)
                    val pager = find(row, androidx.recyclerview.widget.RecyclerView::class.java)!!
                    // The pager is moved to its second page so the careers card is laid out.
                    pager.scrollToPosition(1)
                    shadowOf(Looper.getMainLooper()).idle()
                    tap(find(row, DiscoverCareersCardView::class.java)!!)
                }
                is RecommendationPreferencesView -> tap(row.findViewById(R.id.btnEdit)!!)
                is DonationView -> tap(row)
                is BucketRowView -> if (row.bucket.displayType == "NEARBY") tap(row.findViewById(R.id.seeAll)!!)
            }
        }
        // The list follows the feed's row order: location card, NEARBY bucket, the two carousel
        // cards, preferences, then donation.
        assertEquals(listOf("LocationPickerActivity", "BrowseBucketActivity", "HowDoesItWorkActivity",
            "android.intent.action.VIEW https://example.com/careers", "RecommendationActivity", "DonationActivity"), opened)

        // Where the user's country has no stores, the feed says so and offers another location.
        StubSession.backend.state.userByEmail("cards@example.com")!!.countryIso = "FR"
        main.findViewById<View>(R.id.item_more)!!.performClick()
        main.findViewById<View>(R.id.item_discover)!!.performClick()
        waitUntil { discover(main)?.adapter?.items?.any { it is DiscoverRowNotLiveHere } == true }
        val feed = discover(main)!!
        val position = feed.adapter.items.indexOfFirst { it is DiscoverRowNotLiveHere }
        feed.binding!!.bucketListRecyclerView.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        val card = feed.binding!!.bucketListRecyclerView.layoutManager!!.findViewByPosition(position) as NotLiveHereView
        // Cleared so that only this card's two taps are compared.
        opened.clear()
        tap(card.findViewById(R.id.btnChangeLocation)!!)
        tap(card.findViewById(R.id.btnFollowOnInsta)!!)
        assertEquals(listOf("LocationPickerActivity", "android.intent.action.VIEW https://example.com/instagram"), opened)
    }

    /** The user taps the feed's location card, picks a place and a distance, and comes back to Discover. */
    private fun pickFromTheLocationCard(main: MainActivity, query: String, distance: Int) {
        waitUntil { bucket(main, "NEARBY") != null }
        // The picker must have finished for the pick to have been taken.
        assertTrue(LocationPickerSteps.pickFromDiscover(main, query, distance).isFinishing)
        // Switching tabs makes the feed load with the new place and distance.
        main.findViewById<View>(R.id.item_more)!!.performClick()
        main.findViewById<View>(R.id.item_discover)!!.performClick()
    }

    @Test
    fun aPlaceAndADistancePickedInTheLocationPickerNarrowTheFeed() {
        val main = startSignedIn("place@example.com")
        // 2 miles (3.2 km) around Islington: the Corner Bakery, not the Green Grocer 3.4 km away.
        pickFromTheLocationCard(main, "islington", 2)
        // Waits until NEARBY holds exactly one item.
        waitUntil { bucket(main, "NEARBY")?.items?.size == 1 }
        assertEquals(listOf("1001"), bucket(main, "NEARBY")!!.items!!.map { it.information.itemId })
    }

    @Test
    fun yourLocationInThePickerListsTheItemsAroundTheDevice() {
        val main = startSignedIn("device@example.com")
        val app = RuntimeEnvironment.getApplication()
        // The user allows location on the system dialog; the device is in Kobenhavn, by Bageriet.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The app's location manager (a singleton) keeps the context of the first test's application: the fix goes to its host.
        val host = shadowOf(LocationManager2.getInstance(app).manager.context.getSystemService(LocationManager::class.java))
        // Delivers the device position to the shadow as a GPS location.
        host.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 55.6880; longitude = 12.5570 })
        try {
            waitUntil { bucket(main, "NEARBY") != null }
            val card = find(discover(main)!!.binding!!.bucketListRecyclerView, LocationCardView::class.java)!!
            card.findViewById<View>(R.id.discoverLocationPicker)!!.performClick()
            val picker = Robolectric.buildActivity(LocationPickerActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
            val pickerView = picker.requireViewById<View>(R.id.mapContainer).parent.parent as LocationPickerView
            // Waits until the map has moved to the device's position.
            waitUntil { pickerView.mapMoved }
            picker.requireViewById<View>(R.id.btnUseMarkedLocation).performClick()
            assertTrue(picker.isFinishing)
            main.findViewById<View>(R.id.item_more)!!.performClick()
            main.findViewById<View>(R.id.item_discover)!!.performClick()
            // Around those coordinates, NEARBY holds only item 2001.
            waitUntil { bucket(main, "NEARBY")?.items?.map { it.information.itemId } == listOf("2001") }
            // The location card then reads "Your location".
            waitUntil { find(discover(main)!!.binding!!.bucketListRecyclerView, LocationCardView::class.java)?.let { "Your location" in texts(it) } == true }
        } finally {
            // The host outlives this test: later ones start with no fix and no permission.
            host.setLastKnownLocation(LocationManager.GPS_PROVIDER, null)
            shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    @Test
    fun aPlaceWithNothingNearShowsTheNothingNearYouRow() {
        val main = startSignedIn("far@example.com")
        // A 30-unit distance around Reykjavik still reaches no store.
        pickFromTheLocationCard(main, "Reykjavik", 30)
        waitUntil { discover(main)?.adapter?.items?.any { it is DiscoverRowNothingWithinDistance } == true }
        val list = discover(main)!!.binding!!.bucketListRecyclerView
        waitUntil { find(list, NothingWithinDistanceView::class.java) != null }
        assertTrue(texts(find(list, NothingWithinDistanceView::class.java)!!).contains("Nothing near you"))
        // The NEARBY bucket is absent altogether.
        assertEquals(null, bucket(main, "NEARBY"))
    }

    @Test
    fun seeAllListsTheItemsOfItsBucket() {
        val main = startSignedIn("seeall@example.com")
        waitUntil { bucket(main, "NEARBY") != null }
        val list = discover(main)!!.binding!!.bucketListRecyclerView
        (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<BucketRowView>()
            .first { it.bucket.displayType == "NEARBY" }.findViewById<View>(R.id.seeAll)!!.performClick()
        val screen = Robolectric.buildActivity(BrowseBucketActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertEquals("Near you", screen.findViewById<TextView>(R.id.tvToolbarTitle)!!.text.toString())
        // The differ's currentList fills after its diff finishes, so the size is waited for before
        // reading the ids.
        waitUntil { screen.adapterManager.differ.currentList.size == 3 }
        assertEquals(listOf("1001", "1002", "1003"),
            screen.adapterManager.differ.currentList.map { (it as ItemListEntry).item!!.information.itemId })
    }

    @Test
    fun theHowItWorksCardOpensTheScreenThatShowsIt() {
        val main = startSignedIn("how@example.com")
        waitUntil { discover(main)?.adapter?.items?.any { it is discover.CarouselRow } == true }
        val feed = discover(main)!!
        val position = feed.adapter.items.indexOfFirst { it is discover.CarouselRow }
        feed.binding!!.bucketListRecyclerView.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        find(feed.binding!!.bucketListRecyclerView.layoutManager!!.findViewByPosition(position)!!, HowDoesItWorkView::class.java)!!.performClick()
        val screen = Robolectric.buildActivity(HowDoesItWorkActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val shown = find(screen.window.decorView, HowDoesItWorkView::class.java)!!
        assertEquals("How it works", shown.binding.title.text.toString())
        // On this screen, the view's close button is hidden.
        assertEquals(View.GONE, shown.binding.closeBtn.visibility)
    }

    @Test
    fun theRecommendationsCardSavesTheCollectionTimesChosen() {
        val main = startSignedIn("prefs@example.com")
        waitUntil { discover(main)?.adapter?.items?.any { it is RecommendationPreferencesRow } == true }
        val feed = discover(main)!!
        val position = feed.adapter.items.indexOfFirst { it is RecommendationPreferencesRow }
        feed.binding!!.bucketListRecyclerView.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        feed.binding!!.bucketListRecyclerView.layoutManager!!.findViewByPosition(position)!!.findViewById<View>(R.id.btnEdit)!!.performClick()
        // The started intent is kept with its request code, which receiveResult below uses to
        // route the result back.
        val started = shadowOf(main).nextStartedActivityForResult
        val screen = Robolectric.buildActivity(RecommendationActivity::class.java, started.intent).setup().get()
        // All three are chosen until the user says otherwise; the morning is taken off.
        val morning = find(screen.window.decorView, RecommendationSelectorCollectionTimeView::class.java)!!
        // Every collection time starts out checked, the first one included.
        assertTrue(morning.isChecked)
        morning.performClick()
        screen.findViewById<View>(R.id.btnSave)!!.performClick()
        waitUntil { screen.isFinishing }
        val saved = StubSession.backend.state.userByEmail("prefs@example.com")!!.itemPreferences!!
        // The saved preferences list the two remaining times in this order.
        assertEquals("[\"AFTERNOON\",\"EVENING\"]", saved.get("collection_time_ranges").toString())
        assertTrue(saved.get("enabled").asBoolean)
        // Back on Discover the feed is loaded afresh, without the card.
        shadowOf(main).receiveResult(started.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        // The reloaded feed has NEARBY again and no preferences row.
        waitUntil { bucket(main, "NEARBY") != null && discover(main)!!.adapter.items.none { it is RecommendationPreferencesRow } }
    }

    @Test
    fun theFeedIsFetchedAgainOnlyWhenTheCacheIsStaleOrTheFavouritesChanged() {
        val main = startSignedIn("cache@example.com")
        waitUntil { bucket(main, "NEARBY") != null }
        val repository = discover(main)!!.viewModel.itemRepository
        // Each call passes false and null. The last call below passes true instead.
        val load = { runBlocking { repository.loadDiscover(false, null) } }
        // Without a saved location every load fetches.
        val fetched = load()
        // Different instances mean each load fetched again.
        assertNotSame(fetched, load())
        val userId = o_2.settings.getString("currentUserId", null)
        // Stores the doubles as their raw bits in Long entries keyed by user id. commit() writes
        // them before the next load.
        o_2.usersettings.edit().putLong("${userId}_latitude", 51.54.toBits()).putLong("${userId}_longitude", (-0.1).toBits()).commit()
        val cached = load()
        // The same instance twice means the second load came from the cache.
        assertSame(cached, load())
        o_2.setFavoritesChanged(true)
        // Marking favourites changed forces a new fetch, and that fetch clears the flag, as the
        // next line checks.
        assertNotSame(cached, load())
        assertFalse(o_2.appsettings.getBoolean("hasFavoritesChanged", true))
        val fresh = load()
        // Moving lastFetchedAt back by maxAge + 1 makes the cache stale.
        DiscoverCache.lastFetchedAt -= DiscoverCache.maxAge + 1
        assertNotSame(fresh, load())
        val stale = load()
        // With true, the load fetches again even though the cache was just filled.
        assertNotSame(stale, runBlocking { repository.loadDiscover(true, null) })
    }
}
