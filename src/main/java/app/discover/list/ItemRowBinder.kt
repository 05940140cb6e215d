package app.discover.list

import app.databinding.ListItemViewBinding
import com.app.tgtg.model.remote.item.response.Item

/** One bound item row: its item, its views and the list's callback. */
class ItemRowBinder(val item: Item, val binding: ListItemViewBinding, val listener: ItemChangedCallback)
