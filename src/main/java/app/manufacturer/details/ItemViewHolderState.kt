package app.manufacturer.details

import android.widget.LinearLayout
import android.widget.TextView
import app.databinding.ListItemManufacturerBinding as ItemBinding
import com.app.tgtg.model.remote.item.response.Item

/**
 * Both constructors fill the same three untyped slots with different types, so readers must know
 * which constructor built the instance.
 */
class ItemViewHolderState {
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
}
