/*
 * Binds the voucher detail screen, whose root LinearLayout is stored as layoutContainer and also
 * offered as root.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.app.tgtg.R

/** Views of R.layout.voucher_detail. */
class VoucherDetailBinding(
    @JvmField val layoutContainer: LinearLayout,
    @JvmField val ivVoucherBack: ImageView,
    @JvmField val tvVoucherName: TextView,
    @JvmField val tvVoucherDescription: TextView,
    @JvmField val tvVoucherFilter: TextView,
    @JvmField val tvVoucherTerms: TextView,
    @JvmField val voucherProgress: ProgressBar,
) {
    /**
     * This getter is computed on each read rather than stored, so root and layoutContainer always
     * return the same object.
     */
    val root: LinearLayout get() = layoutContainer

    companion object {
        @JvmStatic
        fun bind(view: View): VoucherDetailBinding {
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The bound view itself fills layoutContainer through the cast, and the six other
            // views are looked up by ID. The four voucher texts share one type, so argument order
            // alone maps each to its field.
            return VoucherDetailBinding(
                view as LinearLayout,
                find(R.id.ivVoucherBack),
                find(R.id.tvVoucherName),
                find(R.id.tvVoucherDescription),
                find(R.id.tvVoucherFilter),
                find(R.id.tvVoucherTerms),
                find(R.id.voucherProgress),
            )
        }
    }
}
