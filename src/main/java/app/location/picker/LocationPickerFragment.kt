package app.location.picker

import android.content.Context
import androidx.fragment.app.Fragment
import app.core.BaseFragmentComponent
import app.data.DataModule
import app.gateway.local.LocationManager2
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The map where the user picks a location and a distance. The fragment component injects the
 * location manager and a data module when the fragment is attached. Its map, overlay and sheet
 * (this package's listeners) join once the map stand-in and the overlay view are written.
 */
class LocationPickerFragment : Fragment(), GeneratedComponentManager<Any> {

    lateinit var locationManager: LocationManager2
    lateinit var dataModule: DataModule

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
