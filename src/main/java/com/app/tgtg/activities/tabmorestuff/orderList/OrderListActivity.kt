/*
 * Shows the signed-in user's past orders as a paged list, with pull-to-refresh, an error view and
 * an order-detail sheet. Paging state lives in OrderListViewModelNew: resetList clears the adapter
 * and zeroes that state, then loadData starts a fetch in the view model's scope. Fetched pages
 * arrive through ordersResult and are appended to the adapter, so every fresh load must be
 * preceded by resetList. Loading and error LiveData drive the overlay and the error view, and a
 * successful result from the order sheet triggers the same reset-and-reload.
 */
package com.app.tgtg.activities.tabmorestuff.orderList

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.o_2
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import com.app.tgtg.R
import com.app.tgtg.model.remote.Order
import databinding.ActivityOrderListBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.gateway.local.UserDataManager
import app.helpers.BottomSheetHelper
import app.mainscreen.ActionClickListener
import com.app.tgtg.activities.BaseActivity
import app.orderlist.OrderListAdapter
import app.orderlist.fetchListItems
import orderlist.OrderListView
import orderlist.ScrollListener
import v7.ErrorState as SyncLocationCoroutine
import app.checkout.ui.LoadingOverlay
import app.util.NetworkUtils

class OrderListActivity : BaseActivity(), OrderListView {

    private lateinit var binding: ActivityOrderListBinding
    lateinit var adapter: OrderListAdapter
    private lateinit var layoutManager: LinearLayoutManager
    private val viewModel: OrderListViewModelNew by viewModels()
    private val progressController by lazy { LoadingOverlay(this) }


    /**
     * Registered in init because activity result launchers must be registered before the activity
     * reaches STARTED; an OK result from the opened order clears the list and reloads it from the
     * first page.
     */
    private lateinit var orderLauncher: ActivityResultLauncher<Intent>
    /**
     * Enabled from construction, so back presses go to NetworkUtils.checkConnection with finishing
     * allowed instead of the default behaviour; it is detached again in onDestroy.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            NetworkUtils.checkConnection(this@OrderListActivity, isFinishActivity = true)
        }
    }

    init {
        orderLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                resetList()
                loadData()
            }
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOrderListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        NetworkUtils.setStatusBarColor(
            this.window,
            this,
            R.color.background_beige
        )

        onBackPressedDispatcher.addCallback(backCallback)


        // Pages are appended, not swapped in, so resetList must empty the adapter before a
        // first-page load or old rows would stay duplicated; hideRefreshing also drops any loading
        // footer.
        viewModel.ordersResult.observe(this) { result ->
            hideRefreshing()
            result.data?.let { orders ->
                binding.rvOrders.visibility = View.VISIBLE
                binding.errorView.visibility = View.GONE
                adapter.items?.addAll(orders)
                adapter.notifyDataSetChanged()
            }
        }

        // loadingState is the same LiveData object as loading, so loadData setting loading to true
        // shows this overlay.
        viewModel.loadingState.observe(this) { loading ->
            if (loading) progressController.show() else progressController.hide()
        }

        viewModel.errorResult.observe(this) { result ->
            result.data?.let { error -> showError(error) }
        }

        // -------------------------------
        // Views init
        // -------------------------------

        binding.toolbar.btnBack.setOnClickListener(ActionClickListener(9, this))

        // Pull-to-refresh uses the same reset-then-load order as the initial load, restarting from
        // the first page.
        binding.swipeRefreshLayout.setOnRefreshListener {
            resetList()
            loadData()
        }

        layoutManager = LinearLayoutManager(this)
        binding.rvOrders.layoutManager = layoutManager

        // When the manufacturer-items setting is on, both the toolbar title and the footer header
        // switch to their manufacturer wording.
        val isManufacturer = UserDataManager.getSettings().showManufacturerItems

        binding.toolbar.toolbarTitle.text = if (isManufacturer) {
            getString(R.string.mnu_order_bags_saved_title)
        }else {
            getString(R.string.order_list_toolbar_title_new)
        }

        binding.bottomNav.headerTitle.text = if (isManufacturer) {
            getString(R.string.mnu_order_list_order_count)
        }else {
            getString(R.string.order_list_total)
        }


        binding.bottomNav.dropDownArrow.setImageResource(R.drawable.ic_impact_bags_saved)
        binding.bottomNav.totalBagsText.text =
            o_2.impact().magicBagCount.toString()

        // The adapter must exist before resetList runs, since resetList force-unwraps
        // adapter.items.
        adapter = OrderListAdapter(this, arrayListOf())
        binding.rvOrders.setHasFixedSize(true)
        binding.rvOrders.adapter = adapter
        binding.rvOrders.addOnScrollListener(ScrollListener(this))

        // -------------------------------
        // Pagination state
        // -------------------------------
        resetList()
        loadData()
        viewModel.analytics.trackEvent(AnalyticsEvent.SCREEN_ORDER_LIST, null)
        onContentReady()
    }

    /**
     * currentPage being null marks a first-page load, which shows the full-screen overlay; a later
     * page instead adds a footer row below the current items.
     */
    fun loadData(){
        viewModel.loadRequested = true
        // Further pages show a loading footer below the current items
        if (viewModel.currentPage != null) { adapter.addLoadingFooter() }

        launch(Dispatchers.Main) {
            try {
                val model = viewModel
                if (model.currentPage == null) {
                    model.loading.value = true
                }
                // The fetch runs in the view model's own scope, and its results come back only
                // through the view model's LiveData observed in onCreate.
                model.viewModelScope.launch {
                    model.fetchListItems()
                }
            } catch (error: Throwable) {
                hideRefreshing()
            }
        }
    }

    /**
     * Clearing currentPage and nextCursor makes the next loadData behave as a first load, and
     * clearing loadRequested and hasMore resets the paging flags before that load.
     */
    fun resetList() {
        binding.rvOrders.scrollToPosition(0)
        adapter.items!!.clear()
        adapter.notifyDataSetChanged()
        viewModel.nextCursor = null
        viewModel.currentPage = null
        viewModel.hasMore = false
        viewModel.loadRequested = false
    }

    /**
     * Runs on every delivered page and on a failed launch, so both the swipe spinner and a footer
     * added by loadData are cleared.
     */
    private fun hideRefreshing() {
        binding.swipeRefreshLayout.isRefreshing = false
        adapter.removeLoadingFooter()
    }

    /**
     * The list is hidden while the error view shows, and it becomes visible again once the next
     * page arrives in the ordersResult observer.
     */
    private fun showError(error: SyncLocationCoroutine) {
        progressController.hide()
        binding.rvOrders.visibility = View.GONE
        binding.errorView.visibility = View.VISIBLE
        binding.errorView.showError(error)
    }


    /**
     * The Manufacturers_Item flag is true only for an exact "MANUFACTURER" order type; opening
     * through orderLauncher lets an OK result refresh the list.
     */
    override fun onOrderClick(order: Order) {
        AnalyticsTracker.trackEvent(
            AnalyticsEvent.ACTION_SEE_ORDER,
            mapOf(
                "Source" to "Order_List",
                "Manufacturers_Item" to ("MANUFACTURER" == order.orderType)

            )
        )


        BottomSheetHelper.openOrder(this, order, orderLauncher)
    }



    /**
     * The overlay is hidden only if it is still showing, and the back callback is detached when
     * the activity is torn down.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (progressController.isShowing) progressController.hide()

        backCallback.remove()
    }

}
