package app.manufacturer.details

import android.widget.LinearLayout
import android.widget.TextView
import app.manufacturer.ManufacturerItemViewHolder
import app.databinding.ListItemManufacturerBinding as ItemBinding
import com.app.tgtg.model.remote.item.response.Item

/**
 * Both constructors fill the same three untyped slots with different types, so readers must know
 * which constructor built the instance.
 */
class ItemViewHolderState : ManufacturerItemViewHolder, AccountStore {
    val first: Any?
    val second: Any?
    val third: Any?

    constructor(first: LinearLayout, second: LinearLayout, third: TextView) {
        this.first = first
        this.second = second
        this.third = third
    }

    constructor(item: Item?, itemBinding: ItemBinding, itemChangedCallback: ItemChangedCallback) {
        this.first = item
        this.second = itemBinding
        this.third = itemChangedCallback
    }

    /**
     * A row's: its item; the row takes its own taps (listener) and hands them to the list's
     * callback, which is also the screen behind its action button (host).
     */
    override val item: Any?
        get() = first

    override val listener: Any
        get() = this

    override val host: Any
        get() = third!!

    override fun onItemClicked(item: Item) = (third as ItemChangedCallback).onItemClicked(item)
}
