package converters

import com.app.tgtg.model.remote.item.response.ItemsSalesTax
import com.app.tgtg.model.remote.item.response.PackagingOptions
import com.app.tgtg.model.remote.order.OrderState
import com.google.gson.reflect.TypeToken
import json.JsonCodec

/**
 * Column values of the `orders` table for the Order fields SQLite cannot hold as they are: enums
 * by their names, the sales tax list as JSON text.
 */
class OrderConverters {

    fun fromPackagingOption(option: PackagingOptions): String = option.name

    fun toPackagingOption(name: String): PackagingOptions = PackagingOptions.valueOf(name)

    fun fromOrderState(state: OrderState): String = state.name

    fun toOrderState(name: String): OrderState = OrderState.valueOf(name)

    /** A null list is stored as "[]", like an empty one. */
    fun fromSalesTaxes(taxes: ArrayList<ItemsSalesTax>?): String =
        if (taxes == null) "[]" else JsonCodec.Default.encodeToString(salesTaxListType, taxes)

    fun toSalesTaxes(json: String?): ArrayList<ItemsSalesTax> =
        if (json.isNullOrEmpty()) ArrayList() else JsonCodec.Default.decodeFromString(salesTaxListType, json)

    private companion object {
        val salesTaxListType = object : TypeToken<ArrayList<ItemsSalesTax>>() {}.type
    }
}
