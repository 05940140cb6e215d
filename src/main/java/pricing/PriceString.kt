package pricing

import com.app.tgtg.model.remote.payment.Price
import java.text.NumberFormat
import java.util.Currency

/**
 * The price of [quantity] times this amount, in its currency with as many decimals as it has
 * (e.g. "€3.99").
 */
fun Price.toPriceString(quantity: Int): String {
    val format = NumberFormat.getCurrencyInstance()
    currency?.let { code -> runCatching { Currency.getInstance(code) }.getOrNull()?.let { format.currency = it } }
    format.minimumFractionDigits = decimals
    format.maximumFractionDigits = decimals
    return format.format(value * quantity)
}
