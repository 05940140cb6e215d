package app.manufacturer.details

import com.app.tgtg.model.remote.item.response.Item

/** What a manufacturer item row's taps reach (ActionClickListener case 1, MultiActionClickListener case 5). */
interface AccountStore {
    val host: Any

    fun onItemClicked(item: Item)
}
