package app.items

import com.app.tgtg.model.remote.item.response.Item

/** An item as a list row shows it: the row's actions (the favourite heart) act on [item]. */
class ListedItem(@JvmField val item: Item)
