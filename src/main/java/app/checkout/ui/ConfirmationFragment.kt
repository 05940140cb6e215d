/*
 * Inflates the confirmation layout, reads the "userAddress" argument, formats it into one line per
 * present field and wires the edit, continue and close buttons to the parent fragment, which must
 * implement ConfirmationListener. Without an address, only onFailureSafe is called and no button
 * is wired.
 */
package app.checkout.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.o_2
import androidx.fragment.app.Fragment
import com.app.tgtg.R
import com.app.tgtg.model.remote.user.requests.UserAddress

/**
 * The confirmation step of [CheckoutDialogFragment]: the saved delivery address, to go on to
 * payment, change the address or close the checkout.
 */
class ConfirmationFragment : Fragment() {

    interface ConfirmationListener {
        fun showItemFragment()
        fun onCancel()
        fun onContinue()
        fun onFailureSafe()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.checkout_confirmation_view, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws if the parent fragment is absent or does not implement
        // ConfirmationListener.
        val listener = parentFragment as ConfirmationListener
        val address = arguments?.getParcelable<UserAddress>("userAddress")
        if (address == null) {
            listener.onFailureSafe()
            return
        }
        // address1 wins when set; otherwise the non-null street parts are joined by spaces, e.g.
        // "Main St", "12", "b" gives "Main St 12 b".
        val street = address.address1
            ?: listOfNotNull(address.streetName, address.houseNumber, address.houseNumberAddition).joinToString(" ")
        // Null or blank entries are dropped, so missing fields leave no empty lines; a phone
        // "612345678" with country code "31" shows as "+31 612345678".
        view.findViewById<TextView>(R.id.tvAddress)!!.text = listOf(
            address.name, street, address.address2, "${address.postalCode} ${address.city}", address.email,
            address.phone?.let { "+${address.phoneCountryCode} $it" }
        ).filterNot { it.isNullOrBlank() }.joinToString("\n")
        o_2.setSafeOnClickListener(view.findViewById<View>(R.id.btnEdit)!!) { listener.showItemFragment() }
        o_2.setSafeOnClickListener(view.findViewById<View>(R.id.btnContinue)!!) { listener.onContinue() }
        o_2.setSafeOnClickListener(view.findViewById<View>(R.id.ibClose)!!) { listener.onCancel() }
    }
}
