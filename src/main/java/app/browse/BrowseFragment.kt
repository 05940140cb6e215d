/*
 * Builds its whole view in code: the filter chips on top, a content area that showPage fills with
 * either a RecyclerView and an empty-state text or a map with its radius overlay, and a two-tab
 * switch at the bottom. Results live in BrowseViewModel, whose items and isEmpty values drive the
 * list rows, the map markers and the empty text, whichever page shows. The paging fields are reset
 * by reload and moved on by loadNextPage, the Paginator override. Each request reads the saved
 * place, the search radius and the current default filters again.
 */
package app.browse

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.o_2
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.checkout.FragmentViewModelFactoryProvider
import app.discover.MainTabFragment
import app.filter.model.FilterState
import app.gateway.local.SearchFilterDefaults
import app.gateway.local.UserDataManager
import app.map.LatLng
import app.map.MapAdapter
import app.repository.ItemRepository
import app.util.NetworkUtils
import maps.MapRenderer
import com.app.tgtg.R
import com.app.tgtg.activities.filter.FilterActivity
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.activities.main.fragments.browse.map.BrowseMapOverlay
import com.app.tgtg.activities.main.fragments.browse.ui.PaginatingLayoutManager
import com.app.tgtg.activities.main.fragments.browse.ui.filter.FilterListView
import com.app.tgtg.activities.main.fragments.browse.viewmodel.BrowseViewModel
import com.app.tgtg.model.remote.item.LatLngInfo
import com.app.tgtg.model.remote.item.requests.ListItemRequest
import com.app.tgtg.model.remote.item.response.Item
import paging.Paginator

/**
 * The Browse tab: the filter chips over the offers around the saved place, as a paged list
 * (STARTPAGE 0) or on the map with their markers and the search radius drawn (STARTPAGE 1); the
 * page switch below changes the page. A changed filter chip loads the results again from the
 * first page.
 */
class BrowseFragment : MainTabFragment(), Paginator {

    /**
     * Scoped to this fragment rather than its view, so items, selectedTab and hasLoaded outlive a
     * rebuilt view; onViewCreated relies on that to skip the reload.
     */
    val viewModel: BrowseViewModel by viewModels(factoryProducer = FragmentViewModelFactoryProvider(this))

    /**
     * Missing arguments or a missing key give 0, the list page.
     */
    val startPage: Int
        get() = arguments?.getInt("STARTPAGE", 0) ?: 0

    /**
     * Set to true by the list's scroll listener when it reaches the bottom; reload sets it back to
     * false.
     */
    override var isLoadPending = false

    /**
     * Zero-based index of the last page asked for; request sends it to the server as page + 1.
     */
    private var page = 0
    /**
     * Once set, loadNextPage asks for nothing more until reload clears it.
     */
    private var lastPage = false
    private lateinit var filterList: FilterListView
    private lateinit var content: FrameLayout
    /**
     * Non-null only while the map page shows, because showPage clears it and only addMap sets it;
     * showMarkers does nothing while it is null.
     */
    private var map: MapAdapter? = null
    /**
     * One adapter kept across page switches, so a newly built list shows the loaded items at once.
     */
    private val itemAdapter = BrowseItemAdapter()

    /** The filter screen; applied filters load the results again. */
    private val filterScreen = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) reload() else filterList.rebuildItems(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

        filterList = FilterListView(context, null)
        filterList.onFilterChanged = { reload() }
        filterList.onOpenFilter = {
            filterScreen.launch(Intent(context, FilterActivity::class.java))
            activity?.overridePendingTransition(R.anim.slide_in_from_bottom_to_top, R.anim.stay)
        }
        // The cleared filters are saved before reload, because request reads
        // SearchFilterDefaults.defaultFilters.
        filterList.onClearFilter = {
            SearchFilterDefaults.defaultFilters = FilterState(false)
            o_2.saveFilters(SearchFilterDefaults.defaultFilters)
            reload()
        }
        root.addView(filterList, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        content = FrameLayout(context)
        // Zero height with weight 1 gives the content all the height the filter chips and the page
        // switch leave free.
        root.addView(content, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        showPage(startPage)
        // The switch between the list and the map; the page chosen is where Browse opens next.
        val pageSwitch = LinearLayout(context)
        // The loop's page hides the fragment's page field; each click listener keeps its own
        // value, 0 or MAP_PAGE.
        for ((page, label) in listOf(0 to R.string.browse_page_list, MAP_PAGE to R.string.browse_page_map)) {
            pageSwitch.addView(TextView(context).apply {
                id = if (page == MAP_PAGE) R.id.browseMapTab else R.id.browseListTab
                setText(label)
                gravity = android.view.Gravity.CENTER
                // 12 dp in pixels: at density 2 this is 24 px of padding on each side.
                val padding = (12 * resources.displayMetrics.density).toInt()
                setPadding(padding, padding, padding, padding)
                setOnClickListener { switchTo(page) }
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        root.addView(pageSwitch, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return root
    }

    /** Shows the list (0) or the map page in the content area. */
    private fun showPage(page: Int) {
        val context = content.context
        // switchTo compares against this value to ignore a tap on the page already shown.
        viewModel.selectedTab = page
        content.removeAllViews()
        // Cleared before the list is built so that showMarkers skips it; addMap sets it again for
        // the map page.
        map = null
        if (page == MAP_PAGE) {
            addMap(content)
        } else {
            content.addView(RecyclerView(context).apply {
                layoutManager = PaginatingLayoutManager(context, this@BrowseFragment)
                adapter = itemAdapter
                // At the end of the list the next page is asked for; the layout manager loads it.
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        // A value of 1 checks downward scrolling, so this holds once the list
                        // cannot scroll any further down.
                        if (!recyclerView.canScrollVertically(1)) {
                            isLoadPending = true
                            recyclerView.requestLayout()
                        }
                    }
                })
            })
            content.addView(TextView(context).apply {
                id = R.id.browseEmpty
                setText(R.string.browse_list_empty)
                gravity = android.view.Gravity.CENTER
                // Set here from the current value, because the isEmpty observer only fires on a
                // change and would leave a rebuilt list's empty view unset.
                visibility = if (viewModel.isEmpty.value == true) View.VISIBLE else View.GONE
            })
        }
    }

    /** Shows [page] and keeps it as the page Browse opens on. */
    fun switchTo(page: Int) {
        // A tap on the page already shown stores nothing and rebuilds nothing.
        if (page == viewModel.selectedTab) return
        o_2.userFlags().edit().putInt(UserDataManager.getUser().userId + "_browseStartPage", page).apply()
        showPage(page)
        // A new map starts with no markers, so they are drawn again from the loaded items; on the
        // list page map is null and this does nothing.
        showMarkers(viewModel.items.value.orEmpty())
    }

    /** The map page's markers: one at each loaded item's store. */
    private fun showMarkers(items: List<Item>) {
        val map = map ?: return
        map.clearMarkers()
        for (item in items) {
            // Items whose store has no location get no marker.
            val at = item.store.storeLocation?.latLngInfo ?: continue
            map.addMarker(LatLng(at.latitude, at.longitude), NetworkUtils.getItemTitle(requireContext(), item))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        filterList.rebuildItems(false)
        viewModel.items.observe(viewLifecycleOwner) { items ->
            itemAdapter.items = items
            // The whole list is swapped, so every row is bound again.
            itemAdapter.notifyDataSetChanged()
            showMarkers(items)
        }
        // A search or filter that nothing matches shows the empty view in place of the list.
        viewModel.isEmpty.observe(viewLifecycleOwner) { empty ->
            view.findViewById<View>(R.id.browseEmpty)?.visibility = if (empty == true) View.VISIBLE else View.GONE
        }
        // Results are loaded again only when nothing was loaded or the cache has expired;
        // otherwise the view model's items are reused.
        if (!viewModel.hasLoaded || viewModel.isCacheExpired()) {
            reload()
        } else {
            // Recovers the last page index from the item count: 45 items give 44 / 20 = 2, 20
            // items give 0, and 0 items give −1, raised to 0.
            page = ((viewModel.items.value?.size ?: 0) - 1).coerceAtLeast(0) / PAGE_SIZE
        }
    }

    /** The map page: the map, with the search radius ring over it once its size is known. */
    private fun addMap(content: FrameLayout) {
        val context = content.context
        val mapView = MapRenderer(context)
        val overlay = BrowseMapOverlay(context, null)
        content.addView(mapView)
        // Added after the map, so the overlay is drawn over it.
        content.addView(overlay)
        val map = MapAdapter(mapView)
        this.map = map
        map.attach(context)
        val place = savedPlace().let { LatLng(it.latitude, it.longitude) }
        val searchArea = map.addCircle(place, ItemRepository.getSearchRadius() * 1000, 0)
        overlay.setMap(map)
        overlay.visible = true
        // Runs on every layout change of the overlay, zooming to the circle and updating the
        // radius each time.
        overlay.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            map.zoomToCircle(place, map.getCircle(searchArea), {}, {})
            overlay.updateRadius()
        }
    }

    /** Loads the results again from the first page, for the filters as they are now. */
    fun reload() {
        filterList.rebuildItems(false)
        page = 0
        lastPage = false
        // Cleared with the other paging fields, so a bottom reached in the old results sets off no
        // request for the new ones.
        isLoadPending = false
        viewModel.loadPage(request(0), true)
    }

    override fun loadNextPage() {
        // No request while one is running, or after the last page was found.
        if (lastPage || viewModel.isLoading.value == true) return
        val loaded = viewModel.items.value?.size ?: 0
        // A short result marks the end: on page 0, 20 items let page 1 be asked for, but 15 items
        // set lastPage and stop.
        if (loaded < (page + 1) * PAGE_SIZE) {
            lastPage = true
            return
        }
        page++
        viewModel.loadPage(request(page), false)
    }

    private fun savedPlace(): LatLngInfo = LatLngInfo(o_2.savedLatitude(), o_2.savedLongitude())

    /**
     * The location used is also written to viewModel.location, so the view model holds the place
     * of the latest request.
     */
    private fun request(page: Int): ListItemRequest = ListItemRequest.Builder()
        .setUserId(UserDataManager.getUser().userId)
        .setLocation(savedPlace().also { viewModel.location = it })
        .setRadius(ItemRepository.getSearchRadius())
        .setPage(page + 1)
        .setPageSize(PAGE_SIZE)
        .setFilter(SearchFilterDefaults.defaultFilters)
        .build()

    /** The rows of the list page: each offer's name and store; a tap opens the item. */
    private inner class BrowseItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var items: List<Item> = emptyList()

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                val padding = (16 * resources.displayMetrics.density).toInt()
                setPadding(padding, padding, padding, padding)
            }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            (holder.itemView as TextView).text = listOf(NetworkUtils.getItemTitle(holder.itemView.context, item), item.store.storeNameAndBranch)
                .filter { it.isNotEmpty() }.joinToString("\n")
            // Set again on each bind, so the listener always opens the item now bound to this row.
            holder.itemView.setOnClickListener {
                // If the fragment is no longer attached to an activity, the tap does nothing.
                val activity = activity ?: return@setOnClickListener
                val intent = Intent(activity, ItemViewActivity::class.java)
                intent.putExtra("item_id", item.information.itemId)
                activity.startActivity(intent)
                activity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
            }
        }
    }

    companion object {
        private const val MAP_PAGE = 1
        /**
         * Used both as the request's page size and in the page counting of onViewCreated and
         * loadNextPage, so those stay in step.
         */
        private const val PAGE_SIZE = 20
    }
}
