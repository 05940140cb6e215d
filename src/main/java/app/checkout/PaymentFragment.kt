package app.checkout

import androidx.lifecycle.ViewModelProvider
import com.app.tgtg.activities.checkout.viewmodels.PaymentViewModel
import com.app.tgtg.model.remote.payment.PaymentMethods
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The payment sheet (the checkout starts it as EmbeddedPaymentFragment, with the chosen payment
 * method under "selectedPaymentMethod"). When it gives up on a method (FragmentObserver: the
 * redirect to the payment app failed), tasks.DispatchRunnable kind 5 hands that method back to
 * [callback], with whether to store it, and closes the sheet.
 */
class PaymentFragment : BottomSheetDialogFragment() {

    /** Receives the method the sheet hands back, and whether its details are to be stored. */
    fun interface SelectionCallback {
        fun onItemSelected(method: PaymentMethods, savePaymentMethod: Boolean)
    }

    /** The sheet's choices about the method: whether to store it (the store-details box). */
    class Settings {
        var savePaymentMethod = false

        fun selection(): Boolean = savePaymentMethod
    }

    /** Set by whoever shows the sheet; unset, kind 5 throws rather than dropping the method. */
    lateinit var callback: SelectionCallback

    val settings = Settings()

    // The fragment's arguments reach the view model's saved state through the creation extras.
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = hk.a_2.a(requireActivity(), super.defaultViewModelProviderFactory)

    val viewModel: PaymentViewModel by lazy { ViewModelProvider(this)[PaymentViewModel::class.java] }
}
