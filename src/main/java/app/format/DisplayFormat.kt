package app.format

import app.util.PriceFormatUtils
import com.app.tgtg.model.remote.payment.Price
import pricing.toPriceString

/** The list rows' prices and distances, through the app's price and distance formatters. */
object DisplayFormat {
    /** [quantity] times [price] in its currency; empty when there is no price. */
    @JvmStatic
    fun formatPrice(price: Price?, quantity: Int): String = price?.toPriceString(quantity) ?: ""

    @JvmStatic
    fun formatDistance(km: Double): String = PriceFormatUtils.formatDistance(km)
}

/** The same formatters under the name the parcel rows use. */
typealias DisplayFormatter = DisplayFormat
