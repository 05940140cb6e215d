/*
 * Builds the consent sheet's view in code: an optional close button, title and explanation texts,
 * then two buttons. Each button saves a ConsentState through o_2.saveConsent and then hands
 * control back. The listener and config travel only as fields set by newInstance, while the
 * toolbar and deep-link flags are in the fragment arguments. A recreated sheet therefore has no
 * listener and closes itself in onCreate.
 */
package app.helpers

import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.o_2
import androidx.annotation.StringRes
import app.consent.model.ConsentState
import androidx.core.content.ContextCompat
import com.app.tgtg.R
import com.app.tgtg.model.remote.AppSettings
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Asks for privacy consent before the user signs in or goes on signed in: technically necessary
 * data always, basic and marketing data only when accepted. The choice is saved in the app
 * settings that `o_2.loadConsent()` reads, then the listener runs.
 */
class ConsentSheet : BottomSheetDialogFragment() {

    /** Runs once a choice is saved; a sheet rebuilt by the system has none and just closes. */
    private var listener: (() -> Unit)? = null

    /** What the screen that asked passed on (the sign-in configuration). */
    var config: AppSettings? = null
        /**
         * The setter is private, so only newInstance assigns config.
         */
        private set

    /**
     * After process death or a configuration change, the system rebuilds the fragment without its
     * listener. dismissAllowingStateLoss is used because the state may already be saved at that
     * point, and a plain dismiss could throw.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (listener == null) {
            dismissAllowingStateLoss()
        }
    }

    /**
     * Sizes are converted from dp to pixels with the screen density. For example, at density 2.0
     * the padding is 48 px on the sides and bottom and 24 px on top.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val density = resources.displayMetrics.density
        val padding = (24 * density).toInt()
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setPadding(padding, padding / 2, padding, padding)
        root.setBackgroundColor(ContextCompat.getColor(context, R.color.white))

        // Without the toolbar, the sheet offers no close button and is left by choosing or by the
        // usual bottom-sheet dismissal.
        if (requireArguments().getBoolean(ARG_SHOW_TOOLBAR)) {
            val close = ImageButton(context)
            close.id = R.id.consentClose
            close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
            close.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
            close.contentDescription = getString(android.R.string.cancel)
            close.setOnClickListener { dismiss() }
            root.addView(close, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.END
            })
        }

        // Views are added top to bottom in call order, so this order is the order shown on screen.
        root.addView(text(R.string.consent_sheet_title, 20f, true).apply { id = R.id.consentTitle })
        root.addView(text(R.string.consent_sheet_body, 14f, false))
        root.addView(text(R.string.privacy_tracking_consent_technically_necessary_header, 16f, true))
        root.addView(text(R.string.privacy_tracking_consent_technically_necessary_detail_description, 14f, false))
        root.addView(text(R.string.privacy_tracking_consent_marketing_header, 16f, true))
        root.addView(text(R.string.privacy_tracking_consent_marketing_detail_description, 14f, false))

        val acceptAll = Button(context)
        acceptAll.id = R.id.consentAcceptAll
        acceptAll.setText(R.string.consent_sheet_accept_all)
        // Accepting all sets both basic and marketing data to true.
        acceptAll.setOnClickListener { choose(basicData = true, marketingData = true) }
        root.addView(acceptAll, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            topMargin = padding
        })

        val necessaryOnly = Button(context)
        necessaryOnly.id = R.id.consentNecessaryOnly
        necessaryOnly.setText(R.string.consent_sheet_necessary_only)
        // Refusing leaves only technically necessary data by setting basic and marketing data to
        // false.
        necessaryOnly.setOnClickListener { choose(basicData = false, marketingData = false) }
        root.addView(necessaryOnly, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return root
    }

    /**
     * Gives every text the same black colour and an 8 dp top padding. sizeSp is in scaled pixels,
     * so the text follows the user's font size setting.
     */
    private fun text(@StringRes textRes: Int, sizeSp: Float, bold: Boolean): TextView {
        val view = TextView(requireContext())
        view.setText(textRes)
        view.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
        if (bold) view.setTypeface(view.typeface, Typeface.BOLD)
        view.setPadding(0, (8 * resources.displayMetrics.density).toInt(), 0, 0)
        return view
    }

    /** Saves the choice, closes the sheet, then lets the asking screen go on. */
    private fun choose(basicData: Boolean, marketingData: Boolean) {
        // One timestamp is used for both time fields. The fourth ConsentState value keeps the
        // previous state's e when the previous b is set, and otherwise it is also now.
        val now = System.currentTimeMillis()
        val previous = o_2.loadConsent()
        o_2.saveConsent(ConsentState(true, basicData, marketingData, if (previous.b) previous.e else now, now))
        // The listener is cleared before dismissing, so a second tap that arrives before the sheet
        // closes saves again but does not run the action twice.
        val action = listener
        listener = null
        dismiss()
        // Runs after dismiss, so the asking screen goes on with the sheet already closing.
        action?.invoke()
    }

    companion object {
        /**
         * Tag under which BottomSheetHelper shows the sheet in the fragment manager.
         */
        const val TAG = "ConsentSheet"
        const val ARG_SHOW_TOOLBAR = "showToolbar"
        const val ARG_FROM_DEEPLINK = "fromDeepLink"
        const val ARG_LOGGED_IN = "loggedIn"

        @JvmStatic
        fun newInstance(
            showToolbar: Boolean,
            fromDeepLink: Boolean,
            loggedIn: Boolean,
            config: AppSettings?,
            listener: () -> Unit
        ): ConsentSheet {
            // The boolean flags go into the arguments Bundle and so survive recreation. config and
            // listener are only fields and are lost then, which the listener check in onCreate
            // handles.
            val sheet = ConsentSheet()
            sheet.arguments = Bundle().apply {
                putBoolean(ARG_SHOW_TOOLBAR, showToolbar)
                putBoolean(ARG_FROM_DEEPLINK, fromDeepLink)
                putBoolean(ARG_LOGGED_IN, loggedIn)
            }
            sheet.config = config
            sheet.listener = listener
            return sheet
        }
    }
}
