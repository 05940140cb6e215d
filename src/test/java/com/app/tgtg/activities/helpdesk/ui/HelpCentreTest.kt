/*
 * Walks a signed-in user from a contactus link through the topic list and the question list to an
 * answer screen, checking texts that come from the backend's user settings. Each click must come
 * before follow, because follow waits for the activity that the click started and then builds it.
 */
package com.app.tgtg.activities.helpdesk.ui

import android.widget.LinearLayout
import android.widget.TextView
import app.gateway.local.UserDataManager
import com.app.tgtg.R
import com.app.tgtg.activities.login.LoginSteps.follow
import com.app.tgtg.activities.login.LoginSteps.waitUntil
import com.app.tgtg.activities.login.LoginSteps.signedIn
import com.app.tgtg.activities.login.LoginSteps.openLink
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StubSession

@RunWith(RobolectricTestRunner::class)
class HelpCentreTest {

    @After
    fun stop() = StubSession.stop()

    @Test
    fun aTopicListsItsQuestionsAndAQuestionShowsItsAnswer() {
        // Signs in on a fresh StubSession, so the settings loaded next come from its data.
        signedIn("ada@example.com")
        openLink("shop://contactus")
        // The start loads the user settings, which hold the help-centre topics of the user's country.
        waitUntil("the user settings") { UserDataManager.getSettings().faqs != null }
        val topics = follow(ChooseTopicActivity::class.java).requireViewById<LinearLayout>(R.id.llTopics)
        // The first topic row's title comes from the backend's FAQ data for the user's country.
        assertEquals("Collecting a bag", (topics.getChildAt(0) as TextView).text.toString())
        topics.getChildAt(0).performClick()

        val questions = follow(ChooseQuestionActivity::class.java).requireViewById<LinearLayout>(R.id.llQuestions)
        // The chosen topic holds two questions. Index 1 is the second, whose title and answer are
        // checked below.
        assertEquals(2, questions.childCount)
        questions.getChildAt(1).performClick()
        val answer = follow(AnswerActivity::class.java)
        assertEquals("What if I miss my pickup time?", answer.title)
        assertEquals(
            "The store cannot keep the bag for you; contact us from your order if the store was closed.",
            answer.requireViewById<TextView>(R.id.tvAnswer).text.toString()
        )
    }
}
