/*
 * Binds the add-voucher layout's views by id into one object, so the screen looks each one up only
 * once. inflate and bind both end in the same lookup.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.app.tgtg.R

/**
 * Views of R.layout.activity_add_voucher, the add-voucher screen: its toolbar, the voucher code
 * field, the error line and the add button.
 */
class ActivityAddVoucherBinding(
    val root: LinearLayout,
    @JvmField val toolbar: androidx.fragment.app.k0_2,
    @JvmField val codeInput: EditText,
    @JvmField val status: TextView,
    @JvmField val btnAdd: Button,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityAddVoucherBinding =
            bind(inflater.inflate(R.layout.activity_add_voucher, null, false))

        @JvmStatic
        fun bind(view: View): ActivityAddVoucherBinding {
            // Fails at once, naming the resource of any id the layout lacks, rather than handing
            // on a null view.
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The root must be the layout's LinearLayout. The toolbar view is passed through
            // k0_2.b before it is stored, unlike the other views, which are kept as found.
            return ActivityAddVoucherBinding(
                view as LinearLayout,
                androidx.fragment.app.k0_2.b(find(R.id.toolbar)),
                find(R.id.codeInput),
                find(R.id.status),
                find(R.id.btnAdd),
            )
        }
    }
}
