package payment

import android.app.Activity
import androidx.fragment.app.Fragment
import com.adyen.checkout.components.model.payments.Amount
import com.adyen.checkout.googlepay.GooglePayConfiguration

/**
 * Builds the Google Pay configuration of a checkout sheet ([fragment], in [activity]) for an
 * amount. The payment library is a stand-in here (its configuration carries no fields), so the
 * configuration is only the library's empty one; its availability check answers "not available".
 */
class GooglePayConfigBuilder(private val activity: Activity, private val fragment: Fragment) {

    /** The configuration for paying [amount]; [billingAddressRequired] asks for the billing address. */
    fun build(amount: Amount, billingAddressRequired: Boolean): GooglePayConfiguration = GooglePayConfiguration()
}
