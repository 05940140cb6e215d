package app.manufacturer.details

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.l_2
import androidx.activity.o_2
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.checkout.ui.LoadingOverlay
import app.databinding.ManufacturerItemsBinding
import app.discover.MainTabFragment
import app.gateway.local.LocationManager2
import app.gateway.local.UserDataManager
import app.helpers.BottomSheetHelper
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.activities.main.fragments.manufacturers.FragmentManufacturerViewModel
import com.app.tgtg.activities.main.fragments.manufacturers.ManufacturerLayoutManager
import com.app.tgtg.activities.main.fragments.manufacturers.about.ManufacturerAboutActivity
import com.app.tgtg.model.remote.item.response.Item
import kotlinx.coroutines.launch
import v7.ErrorState
import v7.ErrorType

/**
 * The Parcels tab (manufacturer items, delivered): shown when the user's settings turn the
 * manufacturer items on. It lists the parcels of the user's country a page at a time (each page
 * asks for the next once laid out, up to [Pagination.maxPage]); a row's tap opens its parcel, its
 * action button the about pages. The first time the list shows to a user, the manufacturer terms
 * consent is saved.
 */
class ItemViewPresenter : MainTabFragment(), ItemChangedCallback {

    /** The pages loaded: [page] of them, the last that brought parcels [lastPage]; [exhausted] once no more come. */
    class Pagination(val pageSize: Int, val maxPage: Int) {
        var page = 0
        var lastPage = 0
        var exhausted = false
    }

    lateinit var viewModel: FragmentManufacturerViewModel
    lateinit var binding: ManufacturerItemsBinding
    lateinit var adapter: ManufacturerItemAdapter
    lateinit var pagination: Pagination

    /** True while every parcel loaded is sold out. */
    var awaitingAvailability = true
    var hasError = false

    /** The furthest row shown so far, and whether a page waits for the list's next layout. */
    var maxVisiblePosition = -1
    var pendingLoad = false

    val loadingOverlay = lazy { LoadingOverlay(requireContext()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ManufacturerItemsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this)[FragmentManufacturerViewModel::class.java]
        pagination = Pagination(viewModel.pageSize, viewModel.minPageItems)
        adapter = ManufacturerItemAdapter(this, ArrayList())
        adapter.additionalContentEnabled = true
        binding.itemsList.layoutManager = ManufacturerLayoutManager(this, requireContext())
        binding.itemsList.adapter = adapter
        binding.swipeRefresh.setOnRefreshListener { refresh() }
        val background = BackgroundColorCallback(binding, this)
        viewModel.itemsResult.observe(viewLifecycleOwner) { result ->
            val list = result.getContentIfNotHandled() ?: return@observe
            pagination.page++
            ItemsLoadedHandler(this).invoke(list)
            if (list.isNotEmpty()) pagination.lastPage = pagination.page
            pendingLoad = !pagination.exhausted
            background.onLoadFinished()
        }
        viewModel.errorEvent.observe(viewLifecycleOwner) { error ->
            error.getContentIfNotHandled()?.let { ErrorHandler(this).invoke(it) }
            background.onLoadFinished()
        }
        viewModel.isRefreshing.observe(viewLifecycleOwner) { LoadingVisibilityHandler(this).invoke(it) }
        viewModel.selectedRegion.observe(viewLifecycleOwner) { TitleTextHandler(this).invoke(it) }
        viewModel.itemDetail.observe(viewLifecycleOwner) { selected ->
            val item = selected.getContentIfNotHandled() ?: return@observe
            BottomSheetHelper.showItemSheet(
                requireActivity(), item.information.itemId, null, ItemViewActivity.MANUFACTURER_TYPE,
                autoOpenPurchase = false, showButton = true
            )
        }
        // The main screen's tab tooltip stops once the list has been shown; so does the consent.
        val userId = UserDataManager.instance.getUser().userId
        if (!l_2.e(userId, "_manufacturerListHasBeenShown", o_2.usersettings, false)) {
            o_2.usersettings.edit().putBoolean("${userId}_manufacturerListHasBeenShown", true).apply()
            viewModel.viewModelScope.launch { viewModel.updateHavingManufacturerConsent() }
        }
        background.onLoadStarted()
        loadNextPage()
    }

    /** Asks for the next page from the user's place, unless every page came or one is on its way. */
    fun loadNextPage() {
        if (pagination.exhausted || viewModel.isFetching) return
        viewModel.isFetching = true
        viewModel.currentPage = pagination.page + viewModel.pageStart
        if (pagination.page == 0) viewModel.isRefreshing.value = true
        // Posted: the layout manager calls this while the list lays out, when the list may not change.
        // The place searches use (LocationMapManager.loadLatLngInfo): the picked one, else the device's.
        requireView().post {
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.fetchListItems(LocationManager2.getInstance(requireContext()).fetchLocation(), pagination.page * pagination.pageSize, adapter)
            }
        }
    }

    /** Pulled down: the list loads again from its first page. */
    fun refresh() {
        val count = adapter.itemCount
        adapter.items!!.clear()
        adapter.notifyItemRangeRemoved(0, count)
        adapter.endReached = false
        pagination = Pagination(viewModel.pageSize, viewModel.minPageItems)
        awaitingAvailability = true
        loadNextPage()
    }

    fun retry() {
        hasError = false
        binding.errorView.visibility = View.GONE
        loadNextPage()
    }

    /** Shows [error] in place of the list; a missing place offers the device's location, any failure but no connection a retry. */
    fun showError(error: ErrorType) {
        adapter.removeLoadingFooter()
        viewModel.isRefreshing.value = false
        binding.swipeRefresh.isRefreshing = false
        binding.progress.visibility = View.GONE
        binding.errorView.showError(
            when (error) {
                is ErrorType.NoInternet -> ErrorState.NoConnection
                is ErrorType.NoLocation -> ErrorState.NoLocation(error.action)
                else -> ErrorState.Generic { retry() }
            }
        )
        binding.errorView.visibility = View.VISIBLE
    }

    /** A row's "Learn more": the about pages. */
    override fun onActionClicked() {
        startActivity(Intent(requireContext(), ManufacturerAboutActivity::class.java))
    }

    /** A row's tap: its entry hands the parcel on to be opened. */
    override fun onItemClicked(item: Item) {
        adapter.items!!.firstOrNull { it?.item === item }?.onItemSelected?.invoke(item)
    }
}
