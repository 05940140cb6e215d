/*
 * Wraps the two buttons of an auto-refund view that is already inflated. bind casts the root to
 * LinearLayout and finds btnNegative and btnPositive by ID, throwing NullPointerException if
 * either is missing.
 */
package databinding

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.app.tgtg.R

/**
 * Views of R.layout.auto_refund_view.
 */
class AutoRefundViewBinding(
    val root: LinearLayout,
    @JvmField val btnNegative: Button,
    @JvmField val btnPositive: Button,
) {
    companion object {
        @JvmStatic
        fun bind(view: View): AutoRefundViewBinding {
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return AutoRefundViewBinding(
                view as LinearLayout,
                find(R.id.btnNegative),
                find(R.id.btnPositive),
            )
        }
    }
}
