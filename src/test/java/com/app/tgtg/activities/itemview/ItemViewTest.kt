/*
 * Opens the item screen through an item deep link for a signed-in user. It checks that a sold-out
 * item hides buying and suggests other items, and that a buyable item shows its details, cover
 * picture and a favourite toggle. Server state is read back through StubSession.api. openItem
 * signs in, runs before, then follows the link, so backend changes land before the item loads.
 */
package com.app.tgtg.activities.itemview

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.gateway.local.UserDataManager
import com.app.tgtg.R
import com.app.tgtg.activities.login.LoginSteps
import com.app.tgtg.model.remote.item.requests.ItemRequest
import com.app.tgtg.model.remote.order.request.CreateOrderRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.StubSession
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ItemViewTest {

    @After
    fun stop() = StubSession.stop()

    /** A signed-in user follows a link to [itemId]: the item screen opens. */
    private fun openItem(itemId: String, before: () -> Unit = {}): ItemViewActivity {
        // before runs after sign-in but before the link, so anything it changes on the backend is
        // in place when the screen fetches the item.
        LoginSteps.signedIn("item@example.com")
        before()
        return LoginSteps.openItem(itemId)
    }

    @Test
    fun aSoldOutItemCannotBeBoughtAndShowsTheOffersNearby() {
        // Places an order for item 1002 before the screen opens. The assertions below then expect
        // no buy button and suggestions instead.
        val screen = openItem("1002") { runBlocking { StubSession.api().createOrder("1002", CreateOrderRequest(3)) } }
        LoginSteps.waitUntil("the offers nearby") { screen.binding.suggestionsLayout.visibility == View.VISIBLE }
        assertEquals(View.GONE, screen.binding.btnBuy.visibility)
        // The same shop's other bag and the bakery's, in stock; not the sold-out item.
        val ids = screen.viewModel.suggestions.value!!.map { it.information.itemId }
        // Sorting makes the check independent of the order the suggestions arrive in.
        assertEquals(listOf("1001", "1003"), ids.sorted())
    }

    @Test
    fun anItemLinkShowsTheItemAndItsHeartTogglesTheFavouriteOnTheServer() {
        val screen = openItem("1001")
        // The buy button turning visible is taken as the sign that the item finished loading.
        LoginSteps.waitUntil("the item to load") { screen.binding.btnBuy.visibility == View.VISIBLE }
        assertEquals("Corner Bakery - High Street", screen.binding.tvStoreName.text.toString())
        assertEquals("Surprise Bag", screen.binding.tvItemName.text.toString())
        assertEquals("£3.50", screen.binding.tvPrice.text.toString())
        // The stand-in's cover picture, through the app's image loader.
        LoginSteps.waitUntil("the cover picture") { screen.binding.ivCoverImage.drawable != null }
        // Exactly one request for the cover picture reaches the backend.
        assertEquals(1, StubSession.backend.count("pictures/cover.png"))
        assertEquals("Bread and pastries of the day",
            screen.binding.descriptionModule.findViewById<TextView>(R.id.description)!!.text.toString())

        // Fetches the item again from the backend, so the favourite flag reflects the server
        // rather than the screen.
        fun onServer() = runBlocking {
            StubSession.api().getItem("1001", ItemRequest(UserDataManager.getUser().getUserId(), null)).favorite
        }
        // Reads the resource id that the heart's background drawable was created from, which tells
        // active from inactive.
        fun heart() = shadowOf(screen.binding.favIcon.binding.icon.background).createdFromResId
        assertEquals(R.drawable.ic_heart_white_inactive, heart())
        screen.binding.favIcon.performClick()
        LoginSteps.waitUntil("the favourite") { heart() == R.drawable.ic_heart_white_active }
        assertEquals(true, onServer())
        // A second tap within a second is taken for the same tap: the user waits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        screen.binding.favIcon.performClick()
        LoginSteps.waitUntil("the favourite removed") { heart() == R.drawable.ic_heart_white_inactive }
        assertEquals(false, onServer())
    }
}
