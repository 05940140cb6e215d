package testsupport

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import app.discover.DiscoverFragment
import app.discover2.LocationCardView
import com.app.tgtg.R
import com.app.tgtg.activities.locationpicker.LocationPickerActivity
import com.app.tgtg.activities.login.LoginSteps.waitUntil
import com.app.tgtg.activities.main.MainActivity
import com.google.android.material.slider.Slider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** What a user does in the location picker (LocationPickerActivity). */
object LocationPickerSteps {

    /** Searches [query], taps the first place found, drags the distance slider to [distance] (the user's units: miles in GB) and confirms. */
    fun pickPlace(picker: Activity, query: String, distance: Int) {
        val search = picker.requireViewById<EditText>(R.id.locationSearch)
        search.setText(query)
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val places = picker.requireViewById<LinearLayout>(R.id.searchResults)
        waitUntil("the places found") { places.childCount > 0 }
        places.getChildAt(0).performClick()
        val slider = picker.requireViewById<Slider>(R.id.distanceSlider)
        val x = slider.trackSidePadding + (distance - slider.valueFrom) / (slider.valueTo - slider.valueFrom) * slider.trackWidth
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP))
            slider.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, action, x, slider.height / 2f, 0))
        picker.requireViewById<View>(R.id.btnUseMarkedLocation).performClick()
    }

    /** On the main screen the user taps the location card of Discover's feed and picks [query] and [distance] there: the picker. */
    fun pickFromDiscover(main: MainActivity, query: String, distance: Int): LocationPickerActivity {
        val discover = main.supportFragmentManager.fragments.filterIsInstance<DiscoverFragment>().first()
        waitUntil("the feed") { discover.binding?.bucketListRecyclerView?.let { list -> (0 until list.childCount).any { list.getChildAt(it) is LocationCardView } } == true }
        val list = discover.binding!!.bucketListRecyclerView
        (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<LocationCardView>().first()
            .findViewById<View>(R.id.discoverLocationPicker)!!.performClick()
        val picker = Robolectric.buildActivity(LocationPickerActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        pickPlace(picker, query, distance)
        return picker
    }
}
