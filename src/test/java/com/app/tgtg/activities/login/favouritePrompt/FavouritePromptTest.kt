package com.app.tgtg.activities.login.favouritePrompt

import android.content.Intent
import android.os.Looper
import com.app.tgtg.activities.locationpicker.LocationPickerActivity
import com.app.tgtg.activities.login.LoginSteps
import com.app.tgtg.activities.login.LoginSteps.waitUntil
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.model.remote.discover.request.DiscoverSingleBucketRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.LocationPickerSteps
import testsupport.StubSession

@RunWith(RobolectricTestRunner::class)
class FavouritePromptTest {

    private val app = RuntimeEnvironment.getApplication()
    private val backend get() = StubSession.backend

    @Before
    fun signIn() {
        LoginSteps.signedIn("bo@example.com")
    }

    @After
    fun stop() = StubSession.stop()

    /**
     * The app starts; a new user, sent to the location picker as the splash sends one after sign-up,
     * picks Islington and 10 km: with the remote value "Prompt" the picker opens the favourite prompt.
     */
    private fun prompt(): FavouritePromptActivity {
        LoginSteps.launch()
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(app).nextStartedActivity
        val onboarding = Intent(app, LocationPickerActivity::class.java).putExtra("IS_ONBOARDING", true).putExtra("IS_NEW_USER", true)
        LocationPickerSteps.pickPlace(Robolectric.buildActivity(LocationPickerActivity::class.java, onboarding).setup().get(), "Islington", 10)
        val next = shadowOf(app).nextStartedActivity
        assertEquals(FavouritePromptActivity::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(FavouritePromptActivity::class.java, next).setup().get()
    }

    private fun favourites() = runBlocking {
        StubSession.api().discoverSingleBucket(DiscoverSingleBucketRequest()).bucket.items!!
            .filter { it.favorite }.map { it.information.itemId }
    }

    @Test
    fun pickedStoresBecomeFavouritesOnContinue() {
        // The prompt shows a grid from ten stores on, so more bags are added to the stub.
        val first = backend.state.items.values.first()
        for (n in 1..7) backend.state.items["p$n"] = first.deepCopy().apply { addProperty("item_id", "p$n") }
        val prompt = prompt()
        val grid = prompt.requireViewById<androidx.recyclerview.widget.RecyclerView>(com.app.tgtg.R.id.rvSyleTra)
        waitUntil("the stores") { (grid.adapter?.itemCount ?: 0) >= 11 }
        val exactly = android.view.View.MeasureSpec.EXACTLY
        grid.measure(android.view.View.MeasureSpec.makeMeasureSpec(1000, exactly), android.view.View.MeasureSpec.makeMeasureSpec(20000, exactly))
        grid.layout(0, 0, 1000, 20000)
        val picked = listOf(1, 2).map { pos ->
            grid.layoutManager!!.findViewByPosition(pos)!!.performClick()
            (grid.adapter as app.syletra.SyleTraAdapter).currentList[pos].information.itemId
        }
        prompt.requireViewById<android.view.View>(com.app.tgtg.R.id.btnContinueFavourite).performClick()
        waitUntil("the main screen") { shadowOf(app).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name }
        assertEquals(picked.toSet(), favourites().toSet())
    }

    /** The data file offers nine stores here; the prompt shows a grid only from ten on, so it goes on to discover. */
    @Test
    fun fewerThanTenStoresGoStraightToDiscover() {
        prompt()
        waitUntil("the main screen") { shadowOf(app).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name }
        assertEquals(emptyList<String>(), favourites())
    }
}
