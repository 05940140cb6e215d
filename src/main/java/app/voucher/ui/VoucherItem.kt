/*
 * Adapts one Voucher into a FastAdapter list row. The adapter uses type and layoutRes to inflate
 * item_voucher and wraps the view through getViewHolder. bindView then fills the row with the
 * voucher's name, selection state, icon tint and opacity, the last two depending on whether the
 * voucher is ACTIVE.
 */
package app.voucher.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.items.AbstractItem
import com.app.tgtg.R
import com.app.tgtg.model.remote.voucher.Voucher
import com.app.tgtg.model.remote.voucher.VoucherState

class VoucherItem(val voucher: Voucher):AbstractItem<RecyclerView.ViewHolder>(){

    override val type: Int
        get() = R.id.voucher_list_item_id

    override val layoutRes: Int
        get() = R.layout.item_voucher

    override fun bindView(holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        // The cast works only for holders created by getViewHolder(); any other ViewHolder type throws
        // ClassCastException.
        with(holder as ViewHolder){
            itemView.isSelected = isSelected
            title.text = voucher.name
            // ACTIVE vouchers get a black icon tint; every other state gets brand_green_dark.
            ImageViewCompat.setImageTintList(favoriteIcon, ContextCompat.getColorStateList(rootView.context, if (voucher.state == VoucherState.ACTIVE) android.R.color.black else R.color.brand_green_dark))
            // Vouchers that are no longer active are shown dimmed
            rootView.alpha = if (voucher.state != VoucherState.ACTIVE) 0.7f else 1f
        }
    }
    class ViewHolder(val rootView: View): RecyclerView.ViewHolder(rootView){
        /**
         * If the inflated layout has no view with this id, !! throws NullPointerException while
         * the holder is being built.
         */
        val title: TextView = rootView.findViewById(R.id.tvTitle)!!
        val favoriteIcon: ImageView = rootView.findViewById(R.id.favIcon)!!
    }
    override fun getViewHolder(v: View): RecyclerView.ViewHolder {
        return ViewHolder(v)
    }
}
