/*
 * Collects the edit-data screen's views from a tree that is already inflated. bind casts the root
 * to FrameLayout and finds each input, label and button by ID. It also groups the country row and
 * its CountryInputView into a CountryItem.
 */
package databinding

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.app.tgtg.R
import com.app.tgtg.customview.CountryInputView

/**
 * Views of R.layout.edit_data that the edit-data screen and its steps read.
 */
class EditDataBinding(
    val root: FrameLayout,
    @JvmField val progressBar: ProgressBar,
    @JvmField val tvEditTitle: TextView,
    @JvmField val nameInput: EditText,
    @JvmField val emailInput: EditText,
    @JvmField val verifyEmailLayout: LinearLayout,
    @JvmField val verifyDescription: TextView,
    @JvmField val cancelEmailBtn: Button,
    @JvmField val phoneInput: EditText,
    @JvmField val viewItem: CountryItem,
    @JvmField val tvError: TextView,
    @JvmField val btnSave: Button,
) {
    /** The country row: its layout and the country field in it. */
    class CountryItem(val root: LinearLayout, @JvmField val edtCountry: CountryInputView)

    /**
     * Lookups run in constructor order, and the first missing ID stops binding with
     * NullPointerException, so no partial binding is returned.
     */
    companion object {
        @JvmStatic
        fun bind(view: View): EditDataBinding {
            // Both CountryItem parts are searched from the screen root, not from the country row,
            // so edtCountry is the first match anywhere in the tree.
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return EditDataBinding(
                view as FrameLayout,
                find(R.id.progressBar),
                find(R.id.tvEditTitle),
                find(R.id.nameInput),
                find(R.id.emailInput),
                find(R.id.verifyEmailLayout),
                find(R.id.verifyDescription),
                find(R.id.cancelEmailBtn),
                find(R.id.phoneInput),
                CountryItem(find(R.id.viewItem), find(R.id.edtCountry)),
                find(R.id.tvError),
                find(R.id.btnSave),
            )
        }
    }
}
