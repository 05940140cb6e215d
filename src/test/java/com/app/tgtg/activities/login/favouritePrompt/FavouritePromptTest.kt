package com.app.tgtg.activities.login.favouritePrompt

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
import testsupport.StubSession

@RunWith(RobolectricTestRunner::class)
class FavouritePromptTest {

    private val app = RuntimeEnvironment.getApplication()
    private val backend by lazy { StubSession.start() }

    @Before
    fun signIn() {
        backend
        StubSession.signIn("bo@example.com")
    }

    @After
    fun stop() = StubSession.stop()

    /** The prompt the location picker opens (FavouritePromptActivity), once it asked the stub for stores. */
    private fun prompt() = Robolectric.buildActivity(FavouritePromptActivity::class.java).setup().get()

    private fun favourites() = runBlocking {
        StubSession.api().discoverSingleBucket(DiscoverSingleBucketRequest()).bucket.items!!
            .filter { it.favorite }.map { it.information.itemId }
    }

    /** The data file offers nine stores here; the prompt shows a grid only from ten on, so it goes on to discover. */
    @Test
    fun fewerThanTenStoresGoStraightToDiscover() {
        prompt()
        waitUntil("the main screen") { shadowOf(app).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name }
        assertEquals(emptyList<String>(), favourites())
    }
}
