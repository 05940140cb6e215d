/*
 * Opens ChooseTopicActivity, with or without an order in the ORDER extra, taps one topic row and
 * reads the EntryData that the tap hands to ContactUsActivity. The checks show how the order
 * decides whether the join row is shown and what the contact form is prefilled with.
 */
package com.app.tgtg.activities.helpdesk.ui

import android.content.Intent
import android.view.View
import c7.EntryData
import c7.FeedbackReason
import c7.UserRole
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.contactus.ContactUsActivity
import com.app.tgtg.model.remote.Order
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChooseTopicTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Returns the topic screen and the EntryData from the started intent. It fails at once if the
     * tap opened anything other than ContactUsActivity.
     */
    private fun chooseTopic(topic: Int, order: Order?): Pair<ChooseTopicActivity, EntryData> {
        val intent = Intent(app, ChooseTopicActivity::class.java)
        // When the extra is left out, this reproduces opening help without an order.
        if (order != null) intent.putExtra("ORDER", order)
        val screen = Robolectric.buildActivity(ChooseTopicActivity::class.java, intent).setup().get()
        screen.requireViewById<View>(topic).performClick()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(ContactUsActivity::class.java.name, next.component!!.className)
        // The cast relies on EntryData being sent as a Serializable extra under entryData.
        return screen to next.getSerializableExtra("entryData") as EntryData
    }

    @Test
    fun eachTopicOpensTheContactFormAboutTheOrderTheHelpCentreWasOpenedFor() {
        val (aboutOrder, form) = chooseTopic(R.id.myOrderLayout, Order(orderId = "R-7"))
        // Opened for an order: no "join as a store", and the form is about that order's experience.
        assertEquals(View.INVISIBLE, aboutOrder.requireViewById<View>(R.id.layoutJoin).visibility)
        assertEquals("R-7", form.orderId)
        assertEquals(FeedbackReason.BAD_ORDER_EXPERIENCE, form.reason)
        assertTrue(form.isPrefilled)

        // Without an order the join row is visible. The form is a consumer one with no order id
        // and no reason chosen.
        val (general, other) = chooseTopic(R.id.somethingElseLayout, null)
        assertEquals(View.VISIBLE, general.requireViewById<View>(R.id.layoutJoin).visibility)
        assertEquals(UserRole.CONSUMER, other.role)
        assertFalse(other.hasOrderId)
        assertEquals(null, other.reason)
    }
}
