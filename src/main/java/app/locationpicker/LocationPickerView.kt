package app.locationpicker

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.j_2
import androidx.activity.o_2
import app.checkout.ClickDispatcher
import app.location.picker.MapReadyCallback
import app.location.picker.SliderChangeListener
import app.map.LatLng
import app.map.MapAdapter
import app.repository.ItemRepository
import app.util.PriceFormatUtils
import com.app.tgtg.R
import com.app.tgtg.model.remote.mapService.response.LocationResult
import com.google.android.material.slider.Slider
import maps.MapRenderer
import kotlin.math.roundToInt

/**
 * The location picker's screen (fragment_location_view): a place search, the map with the ring of
 * the chosen distance, the distance slider and the button that confirms both (j_2 case 3).
 */
class LocationPickerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    lateinit var viewFragment: LocationViewFragment
    lateinit var mapAdapter: MapAdapter

    /** True once the map was moved to another place; only then does confirming save anything. */
    @JvmField
    var mapMoved = false

    /** The distance picked on the slider (km), null until one is picked. */
    @JvmField
    var distance: Double? = null

    var isMapReady = false

    fun bind(fragment: LocationViewFragment) {
        viewFragment = fragment
        val renderer = MapRenderer(context)
        requireViewById<FrameLayout>(R.id.mapContainer).addView(renderer, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        fragment.mapView = renderer
        fragment.mapAdapter = MapAdapter(renderer)
        MapReadyCallback(this).invoke(fragment.mapAdapter)

        val slider = requireViewById<Slider>(R.id.distanceSlider)
        val radius = ItemRepository.getSearchRadius()
        slider.value = (if (PriceFormatUtils.isImperialUnits()) radius / o_2.milesToKm(1.0) else radius)
            .roundToInt().coerceIn(slider.valueFrom.toInt(), slider.valueTo.toInt()).toFloat()
        slider.addOnChangeListener { _, _, fromUser -> if (fromUser) fragment.isDraggingDistance = true }
        slider.addOnSliderTouchListener(SliderChangeListener(fragment))

        val search = requireViewById<EditText>(R.id.locationSearch)
        search.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) fragment.viewModel.search(search.text.toString())
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
        fragment.viewModel.searchResults.observe(fragment.viewLifecycleOwner) { showResults(it) }
        requireViewById<TextView>(R.id.btnUseMarkedLocation).setOnClickListener { j_2(3, this).accept(it) }
        requireViewById<View>(R.id.btnBack).setOnClickListener(ClickDispatcher(2, fragment))
    }

    /** One row per place found; a tap moves the map there. */
    private fun showResults(results: List<LocationResult>) {
        val list = requireViewById<LinearLayout>(R.id.searchResults)
        list.removeAllViews()
        for (place in results) {
            val row = TextView(context)
            row.text = place.name
            row.setPadding(32, 24, 32, 24)
            row.setOnClickListener {
                list.removeAllViews()
                viewFragment.manualSelection = true
                mapMoved = true
                updateApplyState(isMapApplying = false)
                mapAdapter.zoomToCircle(LatLng(place.latitude, place.longitude), null, {}, {})
            }
            list.addView(row)
        }
    }

    /** A view of the picker by id (MapReadyCallback's marker and its shadow). */
    fun findCachedViewById(id: Int): View? = findViewById(id)

    /** The user already has a place: the button waits until the map is moved. */
    fun waitForApplyChange() {
        requireViewById<TextView>(R.id.btnUseMarkedLocation).isEnabled = false
    }

    fun setTextOnBtnUseMarkedLocation(textRes: Int) {
        requireViewById<TextView>(R.id.btnUseMarkedLocation).setText(textRes)
    }

    /** While the map is being applied the button waits; otherwise it takes a tap. */
    fun updateApplyState(isMapApplying: Boolean) {
        requireViewById<TextView>(R.id.btnUseMarkedLocation).isEnabled = !isMapApplying
    }

    fun getZoomLevel(): Float = mapAdapter.zoomLevel

    /** The place was confirmed: the search box and its results are cleared. */
    fun onLocationConfirmed() {
        requireViewById<EditText>(R.id.locationSearch).text.clear()
        requireViewById<LinearLayout>(R.id.searchResults).removeAllViews()
    }
}
