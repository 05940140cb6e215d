/*
 * Binds money-saved responses to plain TextView rows built in code, one row per entry in items.
 */
package com.app.tgtg.activities.tabmorestuff.moneysaved

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.format.DisplayFormat
import com.app.tgtg.R
import com.app.tgtg.model.remote.user.response.MoneySavedResponse

/** The money-saved entries: the amount and the bags it was saved with. */
class MoneySavedAdapter : RecyclerView.Adapter<MoneySavedAdapter.Row>() {
    /**
     * Owned and changed by the screen. After changing it the caller must notify the adapter, since
     * nothing here does.
     */
    val items = ArrayList<MoneySavedResponse>()

    class Row(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Row(TextView(parent.context))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Row, position: Int) {
        val entry = items[position]
        // Fills the money_saved_entry string with the formatted amount and the bag count.
        holder.text.text = holder.text.context.getString(
            R.string.money_saved_entry, DisplayFormat.formatPrice(entry.moneySaved, 1), entry.magicBagCount
        )
    }
}
