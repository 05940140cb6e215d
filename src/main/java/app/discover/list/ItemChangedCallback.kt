package app.discover.list

import app.adapter.AdapterCallback
import com.app.tgtg.model.remote.item.response.Item

/** What the item list tells its screen: a row was tapped, or its heart was. */
interface ItemChangedCallback : AdapterCallback {
    fun onItemClicked(item: Item)

    fun onFavoriteClicked(item: Item)
}
