package com.app.tgtg.activities.main

import android.app.Activity
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.helpers.ConsentSheet
import com.app.tgtg.R
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.activities.login.LoginSteps
import com.app.tgtg.activities.login.email.EmailAccessActivity
import com.app.tgtg.activities.login.terms.TermsAccessActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.StubSession
import java.time.Duration

/**
 * On a phone of 360 by 740 dp, a new user and then a signed-in one go by touch from the start to the screens
 * a few touches away; on each, every control shown has a size, lies on the screen (or in a list that
 * scrolls) and takes a touch at its centre.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class ScreenWalkTest {

    private val firstTouchTarget = ViewGroup::class.java.getDeclaredField("mFirstTouchTarget").apply { isAccessible = true }
    private val touchTargetChild = Class.forName("android.view.ViewGroup\$TouchTarget").getDeclaredField("child").apply { isAccessible = true }

    @After
    fun stop() = StubSession.stop()

    @Test
    fun eachControlFromTheStartIsOnTheScreenAndTakesATouch() {
        StubSession.start()
        val login = LoginSteps.launchToLogin()
        checkControls(login)
        tap(login.binding.btnEmail)
        LoginSteps.waitUntil("the consent sheet") { login.supportFragmentManager.findFragmentByTag(ConsentSheet.TAG)?.view != null }
        val sheet = (login.supportFragmentManager.findFragmentByTag(ConsentSheet.TAG) as DialogFragment).dialog!!.window!!.decorView
        checkControls(sheet)
        tap(sheet.findViewById<View>(R.id.consentAcceptAll))
        val email = LoginSteps.follow(EmailAccessActivity::class.java)
        checkControls(email)
        email.findViewById<EditText>(R.id.emailInput)!!.setText("walk@example.com")
        tap(email.findViewById<View>(R.id.btnSignup))
        val terms = LoginSteps.follow(TermsAccessActivity::class.java)
        checkControls(terms)
        tap(terms.findViewById<View>(R.id.etCountryText))
        val countries = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.contentView as ListView
        checkControls(countries.rootView)
        tap(countries.getChildAt(0))
        tap(terms.findViewById<View>(R.id.cbTerms))
        assertTrue(terms.findViewById<View>(R.id.btnSignup)!!.isEnabled)
        checkControls(terms)

        StubSession.signIn("walk@example.com")
        LoginSteps.launch()
        val main = LoginSteps.follow(MainActivity::class.java)
        // The tooltip over the Parcels tab is closed first, as the user would.
        LoginSteps.waitUntil("the parcels tooltip") { main.findViewById<View>(R.id.mnuTooltipContainer)!!.isShown }
        tap(main.findViewById<View>(R.id.ivMnuFeatureTooltipClose))
        for (tab in listOf(R.id.item_discover, R.id.item_browse, R.id.item_manufacturer, R.id.item_favourites, R.id.item_more)) {
            tap(main.findViewById<View>(tab))
            LoginSteps.waitUntil("the tab's screen") { shown(main)?.view?.isShown == true }
            checkControls(main)
        }
        // A card of the feed opens its item, whose Reserve opens the checkout sheet.
        tap(main.findViewById<View>(R.id.item_discover))
        LoginSteps.waitUntil("the feed's items") { main.findViewById<RecyclerView>(R.id.bucketItems)?.getChildAt(0) != null }
        tap(main.findViewById<RecyclerView>(R.id.bucketItems)!!.getChildAt(0))
        val item = LoginSteps.follow(ItemViewActivity::class.java)
        LoginSteps.waitUntil("the item") { item.binding.btnBuy.isShown }
        checkControls(item)
        tap(item.binding.btnBuy)
        LoginSteps.waitUntil("the checkout sheet") { (item.supportFragmentManager.findFragmentByTag(ItemViewActivity.CHECKOUT_FRAGMENT) as DialogFragment?)?.dialog?.isShowing == true }
        checkControls((item.supportFragmentManager.findFragmentByTag(ItemViewActivity.CHECKOUT_FRAGMENT) as DialogFragment).dialog!!.window!!.decorView)
    }

    private fun shown(main: MainActivity): Fragment? = main.supportFragmentManager.findFragmentById(R.id.mainFragmentContainer)

    private fun checkControls(activity: Activity) = checkControls(activity.window.decorView)

    /** Every clickable view shown under [root] has a size, lies on the screen unless it scrolls and takes a touch at its centre. */
    private fun checkControls(root: View) {
        shadowOf(Looper.getMainLooper()).idle()
        val screen = root.resources.displayMetrics
        val seen = Rect()
        for (view in controls(root)) {
            settle(view)
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            val name = if (view.id == View.NO_ID) "" else root.resources.getResourceEntryName(view.id) + " "
            val what = "$name(${view.javaClass.simpleName}) at ${at.toList()} ${view.width}x${view.height}"
            assertTrue("$what has no size", view.width > 0 && view.height > 0)
            val centre = intArrayOf(at[0] + view.width / 2, at[1] + view.height / 2)
            // A list's row whose centre its list has scrolled out of sight is reached by scrolling.
            if (scrolls(view) && !(view.getGlobalVisibleRect(seen) && seen.contains(centre[0], centre[1]))) continue
            assertTrue("$what is off the screen", at[0] >= 0 && at[1] >= 0 && at[0] + view.width <= screen.widthPixels && at[1] + view.height <= screen.heightPixels || scrolls(view))
            assertTrue("$what takes no touch", touched(root, view, centre))
        }
    }

    private fun controls(view: View): List<View> = when {
        view.visibility != View.VISIBLE -> emptyList()
        // A bottom sheet's outside area lies under the sheet and takes the touches beside it.
        view.id == com.google.android.material.R.id.touch_outside -> emptyList()
        view is ViewGroup -> (if (view.isClickable) listOf(view) else emptyList<View>()) + (0 until view.childCount).flatMap { controls(view.getChildAt(it)) }
        view.isClickable -> listOf(view)
        else -> emptyList()
    }

    private fun scrolls(view: View): Boolean {
        var parent = view.parent
        while (parent is View) {
            if (parent.canScrollVertically(1) || parent.canScrollVertically(-1) || parent.canScrollHorizontally(1) || parent.canScrollHorizontally(-1)) return true
            parent = parent.parent
        }
        return false
    }

    /** A touch put down at [centre] is taken by [view] or a view within it; it is then lifted off without a click. */
    private fun touched(root: View, view: View, centre: IntArray): Boolean {
        val time = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, centre[0].toFloat(), centre[1].toFloat(), 0))
        // The view that took the touch: the end of the chain of touch targets the groups keep for it.
        var taker: View? = root
        while (taker is ViewGroup) {
            val target = firstTouchTarget.get(taker) ?: break
            taker = touchTargetChild.get(target) as View
        }
        root.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, centre[0].toFloat(), centre[1].toFloat(), 0))
        shadowOf(Looper.getMainLooper()).idle()
        while (taker != null && taker != view) taker = taker.parent as? View
        return taker == view
    }

    /** Waits as a user does till the lists that hold [view] stand still (a carousel turns its pages by itself). */
    private fun settle(view: View) {
        var parent = view.parent
        while (parent is View) {
            while (parent is RecyclerView && parent.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            }
            parent = parent.parent
        }
    }

    /** The user taps [control]: a touch down and up at its centre, which must reach it (a list's row: the list). */
    private fun tap(control: View?) {
        val view = control!!
        settle(view)
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = (at[0] + view.width / 2).toFloat()
        val y = (at[1] + view.height / 2).toFloat()
        val time = SystemClock.uptimeMillis()
        val root = view.rootView
        assertTrue("${view.javaClass.simpleName} takes no touch", touched(root, if (view.isClickable) view else view.parent as View, intArrayOf(x.toInt(), y.toInt())))
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        // A list shows the row pressed a moment before it takes the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
    }
}
