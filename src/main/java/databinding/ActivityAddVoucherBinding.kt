package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.app.tgtg.R

/**
 * Views of R.layout.activity_add_voucher, the add-voucher screen: the voucher code field.
 */
class ActivityAddVoucherBinding(
    val root: LinearLayout,
    @JvmField val codeInput: EditText,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityAddVoucherBinding =
            bind(inflater.inflate(R.layout.activity_add_voucher, null, false))

        @JvmStatic
        fun bind(view: View): ActivityAddVoucherBinding {
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return ActivityAddVoucherBinding(
                view as LinearLayout,
                find(R.id.codeInput),
            )
        }
    }
}
