/*
 * Binds an inflated payment detail layout. bind looks up nine child views by id, in constructor
 * order, and passes them with the root frame to the constructor. Callers inflate the layout
 * themselves.
 */
package app.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.customview.TGTGLoadingView
import com.app.tgtg.R

/**
 * Views of R.layout.payment_detail.
 */
class PaymentDetailBinding(
    val root: FrameLayout,
    @JvmField val clOtherMethods: ConstraintLayout,
    @JvmField val expiredLayout: LinearLayout,
    @JvmField val llAcceptedPaymentTypes: LinearLayout,
    @JvmField val loadingAnimation: TGTGLoadingView,
    @JvmField val rvActiveVouchers: RecyclerView,
    @JvmField val scrollView: ScrollView,
    @JvmField val rvSavedCards: RecyclerView,
    @JvmField val rvExpiredCards: RecyclerView,
    @JvmField val tvNoSavedCards: TextView,
) {
    companion object {
        @JvmStatic
        fun bind(view: View): PaymentDetailBinding {
            // The first id in argument order that is absent throws a NullPointerException naming
            // that id, so a binding with only some of its views is never made.
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The arguments must stay in the constructor's order. Type checking only catches
            // mismatched types, so swapping two RecyclerView ids such as rvSavedCards and
            // rvExpiredCards would still build and would bind the wrong lists.
            return PaymentDetailBinding(
                view as FrameLayout,
                find(R.id.clOtherMethods),
                find(R.id.expiredLayout),
                find(R.id.llAcceptedPaymentTypes),
                find(R.id.loadingAnimation),
                find(R.id.rvActiveVouchers),
                find(R.id.scrollView),
                find(R.id.rvSavedCards),
                find(R.id.rvExpiredCards),
                find(R.id.tvNoSavedCards),
            )
        }
    }
}
