package app.discover

import com.app.tgtg.model.remote.item.response.Item

/** An item became a favourite: the rows that show it redraw their hearts. */
class FavoriteEnabledHandler(private val fragment: DiscoverFragment) : (Item?) -> Unit {
    override fun invoke(item: Item?) {
        if (item == null || fragment.binding == null) return
        fragment.adapter.notifyDataSetChanged()
    }
}
