package com.app.tgtg.activities.tabdiscover.browsebuckets

import adapter.ListAdapter
import android.os.Bundle
import android.widget.TextView
import androidx.activity.o_2
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.ItemListEntry
import com.app.tgtg.R
import com.app.tgtg.activities.BaseActivity
import com.app.tgtg.customview.TGTGLoadingView
import common.UpsellItemClickHandler
import items.ListItem
import listeners.ClickListenerWrapper

/**
 * "See all" of a discover bucket: started with the bucket's DISPLAY_TYPE and TITLE, it lists the
 * bucket's items through [BrowseBucketViewModel]; a tap opens the item.
 */
class BrowseBucketActivity : BaseActivity() {

    val viewModel: BrowseBucketViewModel by viewModels()
    val adapterManager = ListAdapter<ListItem<*, *>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.discover_browse_buckets)
        title = intent.getStringExtra("TITLE").orEmpty()
        findViewById<TextView>(R.id.tvToolbarTitle)!!.text = title
        o_2.setSafeOnClickListener(findViewById(R.id.ivToolbarBack)!!) { onBackPressedDispatcher.onBackPressed() }
        val list = findViewById<RecyclerView>(R.id.rvView)!!
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapterManager
        // The screen is tracked with its bucket's type once it shows.
        list.post(androidx.activity.k_2(8, viewModel))
        adapterManager.onClickListener = ClickListenerWrapper(UpsellItemClickHandler(this))
        viewModel.items.observe(this) { items ->
            adapterManager.differ.submitList(items.map { ItemListEntry(it) {} })
            o_2.setVisibleOrGone(findViewById<TGTGLoadingView>(R.id.loadingView)!!, false)
        }
        finishSetup()
    }
}
