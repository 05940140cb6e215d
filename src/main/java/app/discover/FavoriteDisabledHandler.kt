package app.discover

import com.app.tgtg.model.remote.item.response.Item

/** An item stopped being a favourite: the rows that show it redraw their hearts. */
class FavoriteDisabledHandler(private val fragment: DiscoverFragment) : (Item?) -> Unit {
    override fun invoke(item: Item?) {
        if (item == null || fragment.binding == null) return
        fragment.adapter.notifyDataSetChanged()
    }
}
