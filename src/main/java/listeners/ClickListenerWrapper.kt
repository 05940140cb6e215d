package listeners

import app.model.ItemListEntry
import com.app.tgtg.model.remote.item.response.Item

/** A list's row taps: a tap on an item row hands its item on; other rows are not items and do nothing. */
class ClickListenerWrapper(val onItemClick: (Item) -> Unit) {

    fun onClick(row: Any) {
        (row as? ItemListEntry)?.item?.let(onItemClick)
    }
}
