/*
 * Shows a list of upsell bags near the pickup location passed in the intent extra
 * "pickup_location", for pickups from now until midnight. onCreate builds a ListItemRequest and
 * asks the OrderViewModel's repository for matching items in viewModelScope. A successful result
 * goes into the view model's itemList, which UpsellStoresListHandler observes through itemsSource.
 * Without the location extra, the screen shows an error toast and leaves at once. The system back
 * button and the toolbar back button both end in NetworkUtils.finishWithTransition.
 */
package com.app.tgtg.activities.orderview

import adapter.ListAdapter
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.o_2
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.R
import com.app.tgtg.customview.TGTGLoadingView
import com.app.tgtg.model.remote.item.LatLngInfo
import com.app.tgtg.model.remote.item.response.Item
import app.model.ItemListEntry
import com.app.tgtg.model.remote.item.requests.ListItemRequest
import com.google.android.material.appbar.AppBarLayout
import com.app.tgtg.activities.BaseActivity
import common.Status
import common.UpsellItemClickHandler
import orderview.UpsellStoresListHandler
import items.ListItem
import kotlinx.coroutines.launch
import listeners.ClickListenerWrapper
import app.gateway.local.UserDataManager as UserManager
import app.util.NetworkUtils
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class UpsellStoresActivity : BaseActivity() {
    /**
     * Row clicks are routed through UpsellItemClickHandler, set at the end of onCreate.
     */
    var adapterManager = ListAdapter<ListItem<*, *>>()
    private val viewModel: OrderViewModel by viewModels()

    companion object {
        const val ZERO = 0
    }

    /**
     * Gives today at the given hour and minute in the default time zone, with seconds zeroed.
     * Calendar is lenient by default, so dateAt(24, 0) rolls over to 00:00 of the next day.
     */
    fun dateAt(hour: Int, minute: Int): Date {
        return Calendar.getInstance().apply {
            timeZone = TimeZone.getDefault()
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
            set(Calendar.SECOND, 0)
        }.time
    }

    private val viewCache = mutableMapOf<Int, View>()

    /** Only found views are cached; a missing id is looked up again on each call. */
    fun findCachedView(viewID: Int): View? {
        var view = viewCache[viewID]
        if (view == null) {
            view = findViewById<View>(viewID)
            if (view != null) {
                viewCache[viewID] = view
            }
        }
        return view
    }

    /** A bag of the list was made a favourite: its row is drawn again with its new state. */
    fun favoriteAdded(item: Item) {
        val rows = adapterManager.differ.currentList
        // Rows are matched by itemId; rows that are not an ItemListEntry never match, and when no
        // row matches nothing is redrawn.
        val position = rows.indexOfFirst { (it as? ItemListEntry)?.item?.information?.itemId == item.information.itemId }
        if (position >= 0) adapterManager.notifyItemChanged(position)
    }

    /**
     * Enabled from creation and removed in onDestroy.
     */
    val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            NetworkUtils.finishWithTransition(this@UpsellStoresActivity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        NetworkUtils.setStatusBarColor(window, this, R.color.background_beige)
        setContentView(R.layout.discover_browse_buckets)

        onBackPressedDispatcher.addCallback(backPressCallback)

        val ivToolbarBack: ImageButton = findViewById(R.id.ivToolbarBack)!!
        // Toolbar back goes through the dispatcher, so it takes the same path as the system back
        // button.
        o_2.setSafeOnClickListener(ivToolbarBack) { onBackPressedDispatcher.onBackPressed() }
        val tvToolbarTitle = findViewById<TextView>(R.id.tvToolbarTitle)!!
        tvToolbarTitle.text = getString(R.string.upsell_list_title)
        val appbar = findViewById<AppBarLayout>(R.id.appBarLayout)!!
        val listView = findViewById<RecyclerView>(R.id.rvView)!!
        setupAppBarElevation(appbar, listView)

        AnalyticsTracker.track(AnalyticsEvent.SCREEN_UPSELL_LIST, null)

        val pickupLocationInfo = intent.extras?.getParcelable<LatLngInfo?>("pickup_location")
        pickupLocationInfo?.let {
            val calendar = Calendar.getInstance()
            // The earliest pickup is now, to the minute: at 14:37 the window runs from today 14:37
            // to the next midnight.
            val earliest = dateAt(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE))
            val latest = dateAt(24, 0)
            // Asks for in-stock bags within radius 3.0, first page of 20; userId is asserted
            // non-null, so a user without an id throws here.
            val request = ListItemRequest.Builder()
                .setUserId(UserManager.instance.getUser().userId!!)
                .setLocation(it)
                .setRadius(3.0)
                .setWithStockOnly(true)
                .setPickupEarliest(earliest)
                .setPickupLatest(latest)
                .setPage(1)
                .setPageSize(20)
                .build()
            viewModel.viewModelScope.launch {
                val repositoryResult = viewModel.orderRepository.fetchUpsellItems(request)
                // On failure the list stays empty, the loading view is hidden and an error is shown.
                if (repositoryResult.status == Status.SUCCESS) {
                    viewModel.itemList.value = repositoryResult.data
                } else {
                    o_2.setVisibleOrGone(findViewById<TGTGLoadingView>(R.id.loadingView)!!, false)
                    Toast.makeText(this@UpsellStoresActivity, getString(R.string.generic_err_undefined_error), Toast.LENGTH_SHORT).show()
                }
            }
            // The loading view is shown right after the request is launched; the failure branch
            // hides it again.
            val loadingViewContainer = findViewById<TGTGLoadingView>(R.id.loadingView)!!
            o_2.setVisibleOrGone(loadingViewContainer, true)
        } ?: run {
            Toast.makeText(this, getString(R.string.generic_err_undefined_error), Toast.LENGTH_SHORT).show()
            onBackPressedDispatcher.onBackPressed()
            // Ends onCreate, so no observer or click listener is set up while the activity leaves.
            return
        }

        // itemsSource is the same LiveData as itemList, so the handler receives each successful
        // result.
        viewModel.itemsSource.observe(this, Observer(UpsellStoresListHandler(this)))

        adapterManager.onClickListener = ClickListenerWrapper(UpsellItemClickHandler(this))
    }

    override fun onDestroy() {
        // Unregisters the callback from the dispatcher before the activity is torn down.
        backPressCallback.remove()
        super.onDestroy()
    }
}
