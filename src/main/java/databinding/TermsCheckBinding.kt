/*
 * Binds the two consent checkboxes and their labels under any root view.
 */
package databinding

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import com.app.tgtg.R

/**
 * Views of R.layout.terms_check_view, bound on the TermsConsentView that holds them.
 */
class TermsCheckBinding(
    val root: View,
    @JvmField val cbMailConsent: AppCompatCheckBox,
    @JvmField val cbTerms: AppCompatCheckBox,
    @JvmField val tvMailConsent: TextView,
    @JvmField val tvTerms: TextView,
) {
    companion object {
        @JvmStatic
        fun bind(view: View): TermsCheckBinding {
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The root is stored as a plain View without a cast, so any container is accepted;
            // only the four children must exist, with cbMailConsent and cbTerms as
            // AppCompatCheckBox.
            return TermsCheckBinding(
                view,
                find(R.id.cbMailConsent),
                find(R.id.cbTerms),
                find(R.id.tvMailConsent),
                find(R.id.tvTerms),
            )
        }
    }
}
