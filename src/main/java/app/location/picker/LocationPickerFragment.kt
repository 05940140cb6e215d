package app.location.picker

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import app.map.MapAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.core.BaseFragmentComponent
import app.data.DataModule
import app.gateway.local.LocationManager2
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The map where the user picks a location and a distance. The fragment component injects the
 * location manager and a data module when the fragment is attached. The picker the activity hosts,
 * app.locationpicker.LocationViewFragment, builds on it: its map, overlay and distance slider.
 */
open class LocationPickerFragment : Fragment(), GeneratedComponentManager<Any> {

    lateinit var locationManager: LocationManager2
    lateinit var dataModule: DataModule

    /** The activity the picker is shown in (ClickDispatcher case 2: its back button). */
    val hostActivity get() = requireActivity()

    /** The map's view; its bottom padding follows the sheet. */
    lateinit var mapView: View

    /** The map shown in [mapView]. */
    lateinit var mapAdapter: MapAdapter

    /** The circle of the chosen distance on the map, null until one is drawn. */
    var distanceOverlayId: Int? = null

    /** True while the user drags the distance slider. */
    var isDraggingDistance = false

    /** The sheet under the map with the distance slider. */
    var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    private var selectedDistance: Double? = null
    private val viewCache = HashMap<Int, View?>()

    /** The distance picked on the slider, in the user's units. */
    open fun setSelectedDistance(distance: Double) {
        selectedDistance = distance
    }

    /** A view of this fragment's layout by id, looked up once and then kept. */
    fun findCachedViewById(id: Int): View? =
        viewCache[id] ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }

    private val componentManager by lazy { FragmentComponentManager(this) }
    private var injected = false

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            (generatedComponent() as BaseFragmentComponent).injectLocationPickerFragment(this)
        }
    }
}
