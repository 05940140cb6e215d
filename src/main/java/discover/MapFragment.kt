package discover

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.MutableLiveData
import app.filter.model.FilterState
import app.gateway.local.SearchFilterDefaults
import app.map.LatLng
import app.map.MapAdapter
import cluster.ClusterItem
import cluster.ClusterManagerAdapter
import com.app.tgtg.model.remote.item.response.Item
import geo.LatLngBounds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import location.SyncLocationCoroutine
import render.ClusterRenderer

/**
 * A map of items loaded page by page (the issuer-list observer's case 5 handles each page): only
 * the members that case reads. No screen of this build shows it; Browse's map page stands in
 * app.browse.
 */
class MapFragment : Fragment(), CoroutineScope by MainScope() {

    class MapViewModel : ViewModel() {
        @JvmField val loading = MutableLiveData<Boolean>()
    }

    @JvmField val items = ArrayList<Item>()
    @JvmField var clusterRenderer: ClusterRenderer? = null
    @JvmField var mapAdapter: MapAdapter? = null
    @JvmField var clusterManagerAdapter: ClusterManagerAdapter<ClusterItem>? = null
    @JvmField var resetPending = false
    @JvmField var firstLoad = true
    @JvmField var page = 1
    @JvmField var visibleBounds: LatLngBounds? = null
    @JvmField var userLocation: LatLng? = null

    /** The empty state shown, if any. */
    var emptyState: SyncLocationCoroutine.EmptyState? = null
        private set

    fun getViewModel(): MapViewModel = ViewModelProvider(this)[MapViewModel::class.java]

    fun showEmptyState(state: SyncLocationCoroutine.EmptyState) {
        emptyState = state
    }

    /** Forgets what was loaded, to load again from the first page. */
    fun resetMap() {
        resetPending = false
        items.clear()
        firstLoad = true
        page = 1
    }

    fun showItems(shown: List<Item>) {
        emptyState = null
        mapAdapter?.clear()
    }

    fun loadPage(page: Int) {
        getViewModel().loading.value = true
    }

    fun centerOn(location: LatLng) {
        userLocation = location
    }

    /** The page's items are kept for the next start (a launch block, with its continuation slot). */
    class ItemsLoadedJob(private val fragment: MapFragment, @Suppress("UNUSED_PARAMETER") completion: Any?) :
        suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) = Unit
    }

    /** A search with no match: the filters and search are cleared. */
    object EmptyStateAction : () -> Unit {
        override fun invoke() {
            SearchFilterDefaults.defaultFilters = FilterState()
        }
    }
}
