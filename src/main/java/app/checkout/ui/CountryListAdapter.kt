package app.checkout.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.PopupWindow
import com.app.tgtg.model.remote.Country

/**
 * A pop-up list of [items], each shown by its country name. Tapping one hands it to [listener]
 * and closes the list (ItemClickListener); tapping outside closes it too.
 */
class CountryListAdapter(
    context: Context,
    @JvmField val items: List<Country>,
    @JvmField val listener: Listener?,
) : PopupWindow(context) {

    /** Gets the country picked in the list. */
    fun interface Listener {
        fun onCountrySelected(country: Country)
    }

    init {
        val list = ListView(context)
        list.adapter = ArrayAdapter(
            context,
            android.R.layout.simple_list_item_1,
            items.map { it.displayName },
        )
        list.onItemClickListener = ItemClickListener(this)
        contentView = list
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
    }
}
