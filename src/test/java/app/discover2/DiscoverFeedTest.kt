package app.discover2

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
import app.experiments.ExperimentManager
import app.gateway.local.SearchFilterDefaults
import app.gateway.local.UserDataManager
import com.app.tgtg.R
import com.app.tgtg.activities.login.LoginSteps
import com.app.tgtg.activities.login.SplashActivity
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.customview.DiscoverSearchView
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import discover.DiscoverRowNotLiveHere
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
    fun stop() {
        ExperimentManager.remoteConfig.setString("Show_Careers_Card", "")
        ExperimentManager.remoteConfig.setString("User_Feedback_Popup", "")
        ExperimentManager.remoteConfig.setString("Discover_Experiment", "")
        StubSession.stop()
    }

    private fun startMain(email: String): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        StubSession.start()
        LoginSteps.answerConsent()
        StubSession.signIn(email)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    private fun waitUntil(check: () -> Boolean) {
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(100)
        }
        assertTrue("timed out", check())
    }

    private fun discover(main: MainActivity) =
        main.supportFragmentManager.fragments.filterIsInstance<DiscoverFragment>().firstOrNull()

    private fun bucket(main: MainActivity, displayType: String) =
        discover(main)?.adapter?.items?.filterIsInstance<DiscoverBucket>()?.firstOrNull { it.displayType == displayType }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun <T : View> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }

    @Test
    fun theFeedShowsTheItemsOfTheStoresAroundTheUserInBuckets() {
        val main = startMain("feed@example.com")
        waitUntil { bucket(main, "NEARBY") != null }
        val names = bucket(main, "NEARBY")!!.items!!.map { it.information.name }
        // The three items in stock in the user's country (GB); none is a favourite yet.
        assertEquals(listOf("Surprise Bag", "Fruit and Veg Box", "Jam Jars"), names)
        assertEquals(null, bucket(main, "FAVORITES"))
        val list = discover(main)!!.binding!!.bucketListRecyclerView
        waitUntil { texts(list).containsAll(listOf("Near you", "Surprise Bag", "Corner Bakery")) }
    }

    @Test
    fun tappingAnItemsHeartMakesItAFavouriteThatTheFeedShows() {
        val main = startMain("heart@example.com")
        waitUntil { bucket(main, "NEARBY") != null }
        val list = discover(main)!!.binding!!.bucketListRecyclerView
        val row = (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<BucketRowView>().first()
        val card = row.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.bucketItems)!!.getChildAt(0)!!
        val heart = card.findViewById<View>(R.id.favIcon)!!
        heart.performClick()
        waitUntil { card.findViewById<View>(R.id.favIcon)!!.isSelected }

        // Back on Discover after another tab, the feed has the item among the favourites.
        main.findViewById<View>(R.id.item_more)!!.performClick()
        main.findViewById<View>(R.id.item_discover)!!.performClick()
        waitUntil { bucket(main, "FAVORITES") != null }
        assertEquals(listOf("1001"), bucket(main, "FAVORITES")!!.items!!.map { it.information.itemId })
    }

    @Test
    fun theFeedbackSheetSendsTheUsersFeedback() {
        ExperimentManager.remoteConfig.setString("User_Feedback_Popup", "DISCOVER")
        val main = startMain("feedback@example.com")
        waitUntil { discover(main)?.feedbackDialog?.isShowing == true }
        val sheet = discover(main)!!.feedbackDialog!!
        sheet.binding.ratingReallyGood.binding.root.performClick()
        sheet.binding.commentInput.setText("Lovely bread")
        sheet.binding.btnSubmitFeedback.performClick()

        val state = StubSession.backend.state
        waitUntil { synchronized(state) { state.feedback.isNotEmpty() } }
        val sent = state.feedback[0]
        assertEquals("REALLY_GOOD", sent.get("rating").asString)
        assertEquals("DISCOVER", sent.get("context").asString)
        assertEquals("Lovely bread", sent.get("comment").asString)
        val userId = UserDataManager.instance.user.userId
        waitUntil { o_2.t.getString("${userId}_sentFeedback", "")!!.startsWith("DISCOVER_") }
    }

    @Test
    fun theSearchBoxTakesTheUserToBrowseWithTheQuery() {
        ExperimentManager.remoteConfig.setString("Discover_Experiment", "Show_Search")
        val main = startMain("search@example.com")
        val list = { discover(main)!!.binding!!.bucketListRecyclerView }
        waitUntil { discover(main) != null && find(list(), DiscoverSearchView::class.java) != null }
        val search = find(list(), DiscoverSearchView::class.java)!!
        val field = search.findViewById<EditText>(R.id.searchText)!!
        field.requestFocus()
        field.setText("bread")
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        shadowOf(Looper.getMainLooper()).idle()

        val shown = main.supportFragmentManager.findFragmentById(R.id.mainFragmentContainer)!!
        assertEquals(BrowseFragment::class.java, shown.javaClass)
        assertEquals("bread", SearchFilterDefaults.defaultFilters.searchText)
        assertTrue(texts(shown.requireView()).any { it.contains("bread") })
    }

    @Test
    fun eachCardOfTheFeedOpensItsScreen() {
        ExperimentManager.remoteConfig.setString("Show_Careers_Card", "GB")
        val main = startMain("cards@example.com")
        waitUntil { bucket(main, "NEARBY") != null }
        val list = discover(main)!!.binding!!.bucketListRecyclerView
        val opened = ArrayList<String>()
        fun tap(view: View) {
            view.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val next = shadowOf(main).nextStartedActivity
            opened.add(next.component?.shortClassName?.substringAfterLast('.') ?: "${next.action} ${next.dataString}")
        }
        val rows = discover(main)!!.adapter.items.size
        for (position in 0 until rows) {
            list.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idle()
            val row = list.layoutManager!!.findViewByPosition(position) ?: continue
            when (row) {
                is LocationCardView -> tap(row.findViewById(R.id.discoverLocationPicker)!!)
                is DiscoverCarouselView -> {
                    tap(find(row, HowDoesItWorkView::class.java)!!)
                    val pager = find(row, androidx.recyclerview.widget.RecyclerView::class.java)!!
                    pager.scrollToPosition(1)
                    shadowOf(Looper.getMainLooper()).idle()
                    tap(find(row, DiscoverCareersCardView::class.java)!!)
                }
                is RecommendationPreferencesView -> tap(row.findViewById(R.id.btnEdit)!!)
                is DonationView -> tap(row)
                is BucketRowView -> if (row.bucket.displayType == "NEARBY") tap(row.findViewById(R.id.seeAll)!!)
            }
        }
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
        opened.clear()
        tap(card.findViewById(R.id.btnChangeLocation)!!)
        tap(card.findViewById(R.id.btnFollowOnInsta)!!)
        assertEquals(listOf("LocationPickerActivity", "android.intent.action.VIEW https://example.com/instagram"), opened)
    }

    @Test
    fun theFeedIsFetchedAgainOnlyWhenTheCacheIsStaleOrTheFavouritesChanged() {
        val main = startMain("cache@example.com")
        waitUntil { bucket(main, "NEARBY") != null }
        val repository = discover(main)!!.viewModel.itemRepository
        val load = { runBlocking { repository.loadDiscover(false, null) } }
        // Without a saved location every load fetches.
        val fetched = load()
        assertNotSame(fetched, load())
        val userId = o_2.s.getString("currentUserId", null)
        o_2.t.edit().putLong("${userId}_latitude", 51.54.toBits()).putLong("${userId}_longitude", (-0.1).toBits()).commit()
        val cached = load()
        assertSame(cached, load())
        o_2.X(true)
        assertNotSame(cached, load())
        assertFalse(o_2.u.getBoolean("hasFavoritesChanged", true))
        val fresh = load()
        DiscoverCache.lastFetchedAt -= DiscoverCache.maxAge + 1
        assertNotSame(fresh, load())
        val stale = load()
        assertNotSame(stale, runBlocking { repository.loadDiscover(true, null) })
    }
}
