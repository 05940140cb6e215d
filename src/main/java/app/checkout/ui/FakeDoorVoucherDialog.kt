/*
 * Full-screen dialog fragment that shows a payment method, titled and pictured from its arguments,
 * with an optional voucher offer. It must be shown as a child of another fragment: the icon load
 * and both buttons go through requireParentFragment, and the buttons report only through the
 * parent's ApeListener. The enableVouchers argument decides both the layout and which callback the
 * OK button calls.
 */
package app.checkout.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.o_2
import androidx.fragment.app.DialogFragment
import com.app.tgtg.R
import com.app.tgtg.databinding.FakeDoorWithVoucherPopupBinding
import app.logging.AppLogger
import app.util.NetworkUtils

class FakeDoorVoucherDialog : DialogFragment() {

    lateinit var binding: FakeDoorWithVoucherPopupBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the dialog is created with the full-screen style.
        setStyle(STYLE_NORMAL, R.style.full_screen_dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FakeDoorWithVoucherPopupBinding.inflate(inflater, container, false)
        val view = binding.root

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.window!!.setWindowAnimations(R.style.waiting_third_party_popup_animation)

        // Missing keys give null for name and icon and false for enableVouchers; requireArguments
        // throws when no arguments bundle was set.
        val name = requireArguments().getString("paymentMethodName")
        val icon = requireArguments().getString("paymentMethodIcon")
        val enableVouchers =
            requireArguments().getBoolean("enableVouchers", false)

        AppLogger.d("NAme -> $name")

        binding.title.text = String.format(
            getString(R.string.ape_main_title),
            name
        )

        // INVISIBLE rather than GONE keeps the layout the same size when vouchers are off; the
        // negative button is also disabled.
        if (!enableVouchers) {
            binding.voucherInfo.visibility = View.INVISIBLE
            binding.negativeBtn.visibility = View.INVISIBLE
            binding.negativeBtn.isEnabled = false
            binding.negativeBtn.isClickable = false
            binding.okBtn.text = getString(R.string.ape_ok_btn_no_voucher)
        }

        NetworkUtils.loadImage(
            this.requireParentFragment(),
            icon,
            binding.paymentIcon
        )

        o_2.setSafeOnClickListener(binding.okBtn) {
            val frag = requireParentFragment()
            // A parent that does not implement ApeListener makes the button do nothing; without
            // vouchers OK reports onCancel.
            if (frag is ApeListener) {
                if(enableVouchers)
                    frag.onConfirm()
                else
                    frag.onCancel()
            }
        }

        o_2.setSafeOnClickListener(binding.negativeBtn) {
            val frag = requireParentFragment()
            if (frag is ApeListener) {
                frag.onCancel()
            }
        }
    }

    interface ApeListener {
        fun onCancel()
        fun onConfirm()
    }

}
