/*
 * Tests the location picker's confirm and back buttons for a signed-in stub user. Each picker is
 * built directly with the IS_ONBOARDING and IS_NEW_USER extras, and its effects are read back
 * through o_2's saved latitude and radius and through the next activity the application was asked
 * to start. The onboarding case first launches the app and discards the activity that launch
 * started, so the following start can only come from the picker.
 */
package app.locationpicker

import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.activity.o_2
import com.app.tgtg.R
import com.app.tgtg.activities.locationpicker.LocationPickerActivity
import com.app.tgtg.activities.main.MainActivity
import com.google.android.material.slider.Slider
import d8.BagDiscoverDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.LocationPickerSteps
import testsupport.StubSession
import com.app.tgtg.activities.login.LoginSteps.launch

/** The picker's confirm button (androidx.activity.j_2 case 3): what it saves and where it goes. */
@RunWith(RobolectricTestRunner::class)
class LocationPickerTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        StubSession.start()
        StubSession.signIn("picker@example.com")
    }

    @After
    fun stop() = StubSession.stop()

    /**
     * setup() takes the activity through create, start and resume, so its views can be looked up
     * as soon as this returns.
     */
    private fun picker(onboarding: Boolean) = Robolectric.buildActivity(LocationPickerActivity::class.java,
        Intent(app, LocationPickerActivity::class.java).putExtra("IS_ONBOARDING", onboarding).putExtra("IS_NEW_USER", true)).setup().get()

    @Test
    fun withoutAPlacePickedConfirmSavesNothingAndStays() {
        val picker = picker(onboarding = false)
        val slider = picker.requireViewById<Slider>(R.id.distanceSlider)
        // The touch lands at the track's right end, side padding plus the full track width, so a
        // down and an up at that spot move the slider to its maximum.
        val x = slider.trackSidePadding + slider.trackWidth.toFloat()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            slider.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, action, x, slider.height / 2f, 0))
        picker.requireViewById<View>(R.id.btnUseMarkedLocation).performClick()
        assertFalse(picker.isFinishing)
        // Zero tolerance: nothing was saved, so both values read back as exactly 0.0, even though
        // the slider was moved.
        assertEquals(0.0, o_2.savedLatitude(), 0.0)
        assertEquals(0.0, o_2.customRadius(), 0.0)
    }

    @Test
    fun anOnboardingUserIsNotPromptedUnlessTheRemoteValueSaysSo() {
        // The remote value must be set before launch() for the app to read it.
        StubSession.backend.state.remoteConfig.addProperty("Favourite_Prompt", "None")
        launch()
        shadowOf(Looper.getMainLooper()).idle()
        // Drops the activity started by the launch, so the next read returns what the picker
        // starts.
        shadowOf(app).nextStartedActivity
        LocationPickerSteps.pickPlace(picker(onboarding = true), "Vesterbro", 4)
        val next = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // With the remote value "None", confirming during onboarding opens MainActivity with the
        // FORCE_SHOW_DISCOVER action, and no prompt mode.
        assertEquals(BagDiscoverDialog.DiscoverDialogMode.FORCE_SHOW_DISCOVER, next.getSerializableExtra(MainActivity.EXTRA_ACTION))
        // 4 on the slider is 4 miles for a user in GB, saved in km.
        assertEquals(o_2.milesToKm(4.0), o_2.customRadius(), 1e-9)
        // The picked place's latitude, 55.6688, is what gets saved.
        assertEquals(55.6688, o_2.savedLatitude(), 1e-6)
    }

    @Test
    fun backClosesThePickerAndSavesNoPlace() {
        val picker = picker(onboarding = false)
        picker.requireViewById<View>(R.id.btnBack).performClick()
        // Back finishes the picker, and the latitude stays at its 0.0 default.
        assertTrue(picker.isFinishing)
        assertEquals(0.0, o_2.savedLatitude(), 0.0)
    }
}
