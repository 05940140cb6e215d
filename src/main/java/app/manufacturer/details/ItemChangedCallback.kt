package app.manufacturer.details

import account.AccountScreen
import app.adapter.AdapterCallback
import com.app.tgtg.model.remote.item.response.Item

/**
 * What a parcel row reports to the list that shows it (ManufacturerItemAdapter's rows): a tap on
 * the row (its item) and, as the rows' screen, on its action button.
 */
interface ItemChangedCallback : AdapterCallback, AccountScreen {
    fun onItemClicked(item: Item)
}
