/*
 * Fills the upsell stores list when items arrive. It binds the adapter and a vertical layout,
 * builds one row per item, inserts two banner rows and submits the rows to the differ. The loading
 * view is hidden in every case, even when items is null.
 */
package orderview

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import banner.BannerRowModel
import com.app.tgtg.R
import com.app.tgtg.activities.orderview.UpsellStoresActivity
import com.app.tgtg.customview.TGTGLoadingView
import com.app.tgtg.model.remote.item.response.Item
import app.model.ItemListEntry

class UpsellStoresListHandler(val activity: UpsellStoresActivity) :
    (List<Item>?) -> Unit {

    override operator fun invoke(items: List<Item>?) {
        // Null items leave the list untouched, but the loader is still hidden below.
        if (items != null) {
            (activity.findCachedView(R.id.rvView) as RecyclerView).adapter =
                activity.adapterManager
            (activity.findCachedView(R.id.rvView) as RecyclerView).layoutManager =
                LinearLayoutManager(activity, 1, false)
            val adapter = activity.adapterManager
            val itemRows: MutableList<Any> = ArrayList()
            if (items.isNotEmpty()) {
                for (item in items) {
                    itemRows.add(
                        ItemListEntry(
                            item,
                            activity::favoriteAdded
                        )
                    )
                }
            }

            // Clamping 0 to the size always gives 0, so the star banner always goes first.
            val startIndex = 0.coerceAtMost(itemRows.size)
            itemRows.add(
                startIndex,
                BannerRowModel(activity.getString(R.string.upsell_star_banner), -1)
            )

            // The favourite tip goes at index 3, or at the end when there are fewer rows. With 1
            // item the rows are [banner, item], so it lands at 2; with 5 items it lands after the
            // second item.
            val favIndex = 3.coerceAtMost(itemRows.size)
            itemRows.add(
                favIndex,
                BannerRowModel(
                    activity.getString(R.string.item_list_favorite_quicktip),
                    R.drawable.ic_favorite_quicktip
                )
            )

            // The differ compares the new rows with the previous ones and updates only what
            // changed.
            adapter.differ.submitList(itemRows)

        }
        androidx.activity.o_2.setVisibleOrGone(activity.findCachedView(R.id.loadingView) as TGTGLoadingView, false)
    }
}
