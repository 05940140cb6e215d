/*
 * Gives typed access to the voucher screen's views. inflate builds R.layout.add_voucher and hands
 * the root to bind, which casts it to LinearLayout, finds each child by ID and sets toolbar to
 * k0_2.b applied to the view under R.id.toolbar.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.app.tgtg.R

/**
 * Views of R.layout.add_voucher, the hidden-store unlock screen.
 */
class AddVoucherBinding(
    val root: LinearLayout,
    @JvmField val btnContinue: Button,
    @JvmField val description: TextView,
    @JvmField val status: TextView,
    @JvmField val toolbar: androidx.fragment.app.k0_2,
    @JvmField val vouchercode: EditText,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): AddVoucherBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AddVoucherBinding {
            // A non-null parent only supplies layout params here, and addView below attaches the
            // view, so the binding still wraps the layout root.
            val view = inflater.inflate(R.layout.add_voucher, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): AddVoucherBinding {
            // A missing ID throws NullPointerException naming the resource, and a view of the
            // wrong type fails with ClassCastException.
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return AddVoucherBinding(
                view as LinearLayout,
                find(R.id.btnContinue),
                find(R.id.description),
                find(R.id.status),
                androidx.fragment.app.k0_2.b(find(R.id.toolbar)),
                find(R.id.vouchercode),
            )
        }
    }
}
