/*
 * Shows the money-saved response from MoneySavedViewModel in a RecyclerView through
 * MoneySavedAdapter, and reports a failed fetch through NetworkUtils. The back and save-bag
 * buttons pass their clicks to shared listener classes that hold this activity.
 */
package com.app.tgtg.activities.tabmorestuff.moneysaved

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.NetworkUtils
import com.app.tgtg.R
import com.app.tgtg.activities.BaseActivity
import com.adyen.checkout.card.MultiActionClickListener
import com.adyen.checkout.card.NavigationClickListener

/** The money the user saved with the bags collected (deep link "me/impact-money", the More tab). */
class MoneySavedActivity : BaseActivity() {

    val viewModel by viewModels<MoneySavedViewModel>()
    val adapter = MoneySavedAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_money_saved)
        setTitle(R.string.money_saved_title)
        val list = findViewById<RecyclerView>(R.id.moneySavedList)!!
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        findViewById<View>(R.id.btnBack)!!.setOnClickListener(MultiActionClickListener(12, this))
        findViewById<View>(R.id.btnSaveBag)!!.setOnClickListener(NavigationClickListener(11, this))
        // Each response replaces the adapter's contents, so after a response the list holds
        // exactly one entry, the latest. notifyDataSetChanged is needed because the adapter's list
        // is changed directly.
        viewModel.moneySaved.observe(this) { saved ->
            adapter.items.clear()
            adapter.items.add(saved)
            adapter.notifyDataSetChanged()
        }
        viewModel.error.observe(this) { NetworkUtils.showError(this, it) }
        // Called on every onCreate, so a recreated activity fetches again.
        viewModel.fetchMoneySaved()
        finishSetup()
    }
}
