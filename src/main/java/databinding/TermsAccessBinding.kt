/*
 * Binds the terms access screen: back and sign-up buttons, a header, a content area, the country
 * text, a loading view and a TermsConsentView, all under a ConstraintLayout root.
 */
package databinding

import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.app.tgtg.customview.TGTGLoadingView
import com.app.tgtg.R
import com.app.tgtg.activities.login.terms.TermsConsentView

/**
 * Views of R.layout.terms_access_view.
 */
class TermsAccessBinding(
    val root: ConstraintLayout,
    @JvmField val btnBack: ImageButton,
    @JvmField val btnSignup: Button,
    @JvmField val content: LinearLayout,
    @JvmField val etCountryText: TextView,
    @JvmField val header: ConstraintLayout,
    @JvmField val loading: TGTGLoadingView,
    @JvmField val termsView: TermsConsentView,
) {
    companion object {
        @JvmStatic
        fun bind(view: View): TermsAccessBinding {
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // header is also a ConstraintLayout but is looked up by ID, so it is a child of the
            // root, not the root itself; any missing child throws a NullPointerException naming
            // its ID.
            return TermsAccessBinding(
                view as ConstraintLayout,
                find(R.id.btnBack),
                find(R.id.btnSignup),
                find(R.id.content),
                find(R.id.etCountryText),
                find(R.id.header),
                find(R.id.loading),
                find(R.id.termsView),
            )
        }
    }
}
