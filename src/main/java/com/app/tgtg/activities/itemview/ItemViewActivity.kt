package com.app.tgtg.activities.itemview

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.activity.viewModels
import com.app.tgtg.R
import com.app.tgtg.activities.BaseActivity
import databinding.ActivityItemViewBinding

/**
 * One item (started with its id as "item_id"): its view model loads it, and the screen shows the
 * item's and its store's names in the header. The item modules are not joined yet.
 */
class ItemViewActivity : BaseActivity() {

    val viewModel: ItemViewViewModel by viewModels()
    lateinit var binding: ActivityItemViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = LayoutInflater.from(this).inflate(R.layout.activity_item_view, null)
        setContentView(root)
        binding = ActivityItemViewBinding.bind(root)
        val header = TextView(this)
        binding.headerContainer.addView(header)
        viewModel.item.observe(this) { item ->
            val name = item.information.name ?: item.displayName
            title = name.orEmpty()
            header.text = listOfNotNull(name, item.store.storeName).joinToString("\n")
        }
        viewModel.loadItem()
        finishSetup()
    }

    override fun onResume() {
        super.onResume()
        viewModel.trackItemScreen()
    }
}
