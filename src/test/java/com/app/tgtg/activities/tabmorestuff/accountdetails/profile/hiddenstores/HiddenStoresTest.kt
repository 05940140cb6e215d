/*
 * Walks a hidden store from its unlock link to its removal in the hidden-stores list. A deep link
 * opens the unlock screen, Continue unlocks the store and opens the list, and the list's Edit
 * button toggles each row's remove button. Removing goes through a confirmation popup, after which
 * the list is empty, the empty text shows and the server has no unlocked stores left for the user.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.app.tgtg.R
import com.app.tgtg.activities.login.LoginSteps.follow
import com.app.tgtg.activities.login.LoginSteps.waitUntil
import com.app.tgtg.activities.login.LoginSteps.signedIn
import com.app.tgtg.activities.login.LoginSteps.openLink
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.unlock.UnlockHiddenStoreActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.StubSession

@RunWith(RobolectricTestRunner::class)
class HiddenStoresTest {

    @After
    fun stop() = StubSession.stop()

    @Test
    fun anUnlockedStoresItemIsListedAndRemovedInEditModeAfterTheConfirmation() {
        signedIn("hal@example.com")
        // The link's id is the store's code; the unlock screen opened from it is followed next.
        openLink("shop://unlockhidden?id=CANTEEN7")
        follow(UnlockHiddenStoreActivity::class.java).requireViewById<View>(R.id.btnContinue).performClick()
        val screen = follow(HiddenStoresActivity::class.java)
        val rows = screen.requireViewById<LinearLayout>(R.id.llHiddenItems)
        waitUntil("the hidden store's item") { rows.childCount == 1 }
        // A row's text is the store's name and its item's name on two lines.
        assertEquals("Staff Canteen - Back Office\nStaff Lunch Bag", rows.getChildAt(0).requireViewById<TextView>(R.id.tvHiddenItem).text.toString())

        // The remove button shows only while the list is edited: Edit shows it, Done hides it again.
        val remove = rows.getChildAt(0).requireViewById<View>(R.id.btnRemove)
        val edit = screen.requireViewById<TextView>(R.id.btnEdit)
        assertEquals(View.GONE, remove.visibility)
        edit.performClick()
        assertEquals(View.VISIBLE, remove.visibility)
        assertEquals("Done", edit.text.toString())
        edit.performClick()
        assertEquals(View.GONE, remove.visibility)
        // A third tap turns edit mode back on, so the remove button can be tapped.
        edit.performClick()

        remove.performClick()
        // The confirmation is a popup window, not a dialog; its positive button confirms the
        // removal.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!
        popup.contentView.findViewById<View>(R.id.btnPositive)!!.performClick()
        waitUntil("the emptied list") { rows.childCount == 0 }
        assertEquals(View.VISIBLE, screen.requireViewById<View>(R.id.tvEmpty).visibility)
        // The removal is checked on the server as well as in the list.
        assertTrue(StubSession.backend.state.userByEmail("hal@example.com").unlockedStores.isEmpty())
    }
}
