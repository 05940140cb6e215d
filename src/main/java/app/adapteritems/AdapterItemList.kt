package app.adapteritems

import app.adaptercore.AdapterItem
import app.adaptercore.AdapterState

/** The rows of a list adapter; adding or clearing them updates the adapter's count and view. */
class AdapterItemList<Item : AdapterItem>(private val adapter: AdapterState) {

    @JvmField
    val items = ArrayList<Item>()

    fun addItems(added: List<Item>) {
        val start = items.size
        items.addAll(added)
        adapter.itemCount = items.size
        adapter.notifyItemRangeInserted(start, added.size)
    }

    fun clear() {
        val count = items.size
        items.clear()
        adapter.itemCount = 0
        adapter.notifyItemRangeRemoved(0, count)
    }
}
