package app.checkout.ui

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsController
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import app.checkout.EmbeddedCheckoutFragment
import app.databinding.ParcelContainerBinding
import com.app.tgtg.R
import com.app.tgtg.activities.checkout.viewmodels.EmbeddedCheckoutViewModel
import com.app.tgtg.model.remote.user.requests.UserAddress
import kotlinx.coroutines.launch

/**
 * [CheckoutDialogFragment] hosts the address and confirmation steps of the checkout
 * and reports the outcome to the given [EmbeddedCheckoutFragment].
 */
class CheckoutDialogFragment(embeddedCheckoutFragment: EmbeddedCheckoutFragment) :
    DialogFragment(), AddressFragment.AddressDetailsListener, ConfirmationFragment.ConfirmationListener {

    /**
     * [CheckoutCallbacks] is a listener for checkout flow events.
     */
    interface CheckoutCallbacks {
        /**
         * [onResult] is called when the checkout dialog closes.
         *
         * @param bool whether a payment method has been set.
         */
        fun onResult(bool: Boolean)

        /**
         * [onFailure] is called when the checkout flow fails.
         */
        fun onFailure()
    }
    /**
     * The constructor argument must implement CheckoutCallbacks for this assignment to compile.
     * All results go to it.
     */
    private val listener: CheckoutCallbacks = embeddedCheckoutFragment

    /**
     * Lazy, so requireContext() is only called on first use, after attach.
     */
    private val loadingOverlay: LoadingOverlay by lazy { LoadingOverlay(requireContext()) }
    private lateinit var binding: ParcelContainerBinding
    private val viewModel: EmbeddedCheckoutViewModel by activityViewModels()

    /**
     * Builds the fragment view.
     *
     * @param inflater the [LayoutInflater].
     * @param container the [ViewGroup] container for our fragment.
     * @param savedInstanceState the saved state [Bundle].
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = ParcelContainerBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Applies the checkout dialog style.
     *
     * @param savedInstanceState the saved state [Bundle].
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, so it is called here and not in
        // onViewCreated.
        setStyle(STYLE_NORMAL, R.style.manufacture_checkout_dialog)
    }

    /**
     * Sets up the status bar and dialog, shows the address step and moves to the
     * confirmation step once the address has been saved.
     *
     * @param view the view.
     * @param savedInstanceState the saved state [Bundle].
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // API 30+ uses the insets controller and older versions use systemUiVisibility flags.
        // onDismiss reverses each branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity?.window?.decorView?.windowInsetsController?.setSystemBarsAppearance(
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
        } else {
            activity?.window?.decorView?.let { decorView ->
                decorView.systemUiVisibility =
                    decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }

        dialog?.window?.setWindowAnimations(R.style.waiting_third_party_popup_animation)

        // Back press and outside touches cannot close the dialog. It closes only through the
        // callbacks below.
        isCancelable = false

        // The address step is added without animation. savedInstanceState is not checked, so every
        // view creation replaces the container again.
        val addressFragment = AddressFragment()
        val args = Bundle()
        args.putParcelable("item", viewModel.getItem())
        // The "userAddress" key is left out when the view model has no address.
        viewModel.userAddress?.let { args.putParcelable("userAddress", it) }
        addressFragment.arguments = args
        childFragmentManager.beginTransaction().apply {
            replace(R.id.fragment_container, addressFragment, null)
            commit()
        }

        viewModel.addressSaved.observe(viewLifecycleOwner) { saved ->
            if (saved) {
                // Relies on saveUserAddress setting userAddress before addressSaved turns true.
                // Otherwise the !! throws.
                val userAddress = viewModel.userAddress!!
                val confirmationFragment = ConfirmationFragment()
                val confirmationArgs = Bundle()
                confirmationArgs.putParcelable("userAddress", userAddress)
                confirmationFragment.arguments = confirmationArgs
                childFragmentManager.beginTransaction().apply {
                    // The pop animations are 0 because these transactions are never added to the
                    // back stack.
                    setCustomAnimations(
                        R.anim.slide_in_from_right_to_left,
                        R.anim.slide_out_from_right_to_left,
                        0,
                        0
                    )
                    replace(R.id.fragment_container, confirmationFragment, null)
                    commit()
                }

                // Hides the overlay shown in onAddressConfirmed once the confirmation step is in
                // place. A false value leaves it shown.
                loadingOverlay.hide()
            }
        }
    }

    /**
     * showItemFragment displays the AddressFragment to set user address + contact information.
     */
    override fun showItemFragment() {
        val addressFragment = AddressFragment()
        val args = Bundle()
        args.putParcelable("item", viewModel.getItem())
        viewModel.userAddress?.let { args.putParcelable("userAddress", it) }
        addressFragment.arguments = args
        childFragmentManager.beginTransaction().apply {
            // The slide runs left to right, the reverse of the forward move to confirmation.
            setCustomAnimations(
                R.anim.slide_in_from_left_to_right,
                R.anim.slide_out_from_left_to_right,
                0,
                0
            )
            replace(R.id.fragment_container, addressFragment, null)
            commit()
        }
    }

    /**
     * onCancel closes the dialog without a result.
     */
    override fun onCancel() {
        dismiss()
        listener.onResult(false)
    }

    /**
     * onContinue closes the dialog and reports whether a payment method is set.
     */
    override fun onContinue() {
        dismiss()
        // Reports true only when the view model holds a payment method.
        listener.onResult(viewModel.selectedPaymentMethod != null)
    }

    /** The address step's back button closes the dialog as its cancel does. */
    override fun onBackPressed() = onCancel()

    /**
     * onFailureSafe closes the dialog and reports the failure.
     */
    override fun onFailureSafe() {
        dismiss()
        listener.onFailure()
    }

    override fun onAddressConfirmed(address: UserAddress) {
        // The overlay covers the form while saving. The result arrives through addressSaved.
        loadingOverlay.show(binding.root)

        // viewModelScope lets the save continue even if this view is destroyed first.
        viewModel.viewModelScope.launch {
            viewModel.saveUserAddress(address)
        }
    }

    /**
     * onDismiss restores the status bar appearance.
     *
     * @param dialog the [DialogInterface].
     */
    override fun onDismiss(dialog: DialogInterface) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity?.window?.decorView?.windowInsetsController?.setSystemBarsAppearance(
                0,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
        } else {
            activity?.window?.decorView?.let { decorView ->
                decorView.systemUiVisibility =
                    decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }
        // The status bar is restored before the base class finishes the dismissal.
        super.onDismiss(dialog)
    }

    /**
     * Reports the failure to the listener and closes the dialog.
     */
    override fun onError() {
        // Unlike onFailureSafe, this reports the failure before dismissing.
        listener.onFailure()
        this.dismiss()
    }
}
