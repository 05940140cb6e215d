package androidx.fragment.app

import androidx.core.util.Consumer
import app.checkout.PaymentFragment

/** The payment sheet's answer to the Google Pay check: where the device has none, the sheet says so and closes. */
class p_2(private val fragment: PaymentFragment) : Consumer<Boolean> {

    override fun accept(available: Boolean) {
        if (!available) fragment.fail()
    }
}
