/*
 * Builds a full-height bottom sheet entirely in code: a vertical layout with a header row (a bold
 * title and a close button that dismisses the sheet) above a WebView that takes the remaining
 * height. newInstance puts the URL, the title resource and the manufacturer flag into the fragment
 * arguments. onCreateView reads the title from them, onViewCreated loads the URL into the page,
 * and onStart expands the dialog to full height. The webView reference is public only while the
 * view exists.
 */
package app.helpers

import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.app.tgtg.R
import com.app.tgtg.customview.WebView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A full-height sheet with a title bar and a web page, opened by [BottomSheetHelper.openWebView].
 */
class WebViewSheet : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null before the view is built and
     * after it is torn down; callers must handle null.
     */
    var webView: WebView? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val density = resources.displayMetrics.density
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setBackgroundColor(ContextCompat.getColor(context, R.color.white))

        val header = LinearLayout(context)
        header.orientation = LinearLayout.HORIZONTAL
        header.gravity = Gravity.CENTER_VERTICAL
        // 16dp in pixels; at density 2.0 this is 32px on the left and 16px on the top, right and
        // bottom.
        val padding = (16 * density).toInt()
        header.setPadding(padding, padding / 2, padding / 2, padding / 2)

        val title = TextView(context)
        title.id = R.id.webViewTitle
        // ARG_TITLE holds a string resource id, so the sheet has to come from newInstance:
        // requireArguments throws when no arguments were set.
        title.setText(requireArguments().getInt(ARG_TITLE))
        title.setTextColor(ContextCompat.getColor(context, R.color.black))
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        title.setTypeface(title.typeface, Typeface.BOLD)
        // Zero width with weight 1 gives the title all the width the close button leaves, which
        // pushes the button to the right edge.
        header.addView(title, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))

        val close = ImageButton(context)
        close.id = R.id.webViewClose
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
        close.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        close.contentDescription = getString(android.R.string.cancel)
        close.setOnClickListener { dismiss() }
        header.addView(close, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        root.addView(header, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        val page = WebView(context)
        page.id = R.id.webViewPage
        // Zero height with weight 1 makes the page fill everything below the header.
        root.addView(page, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        webView = page
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so webView is already set here; a null URL leaves the page
        // blank.
        requireArguments().getString(ARG_URL)?.let { webView?.loadUrl(it) }
    }

    override fun onStart() {
        super.onStart()
        // A web page needs the whole height: the sheet opens expanded, and stays so.
        val dialog = dialog as? BottomSheetDialog ?: return
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // With skipCollapsed, a downward drag hides the sheet instead of stopping at the peek
        // height.
        dialog.behavior.skipCollapsed = true
        // The Material sheet container wraps its content by default; setting it to MATCH_PARENT
        // lets the root stretch to the full screen. If the container is not found, its height
        // stays unchanged.
        dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let {
            it.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    override fun onDestroyView() {
        // Drops the WebView reference before the view goes, so a fragment kept on the back stack
        // holds no destroyed view.
        webView = null
        super.onDestroyView()
    }

    /** Whether the page is a manufacturer's own (its terms, its allergen list). */
    val isManufacturer: Boolean
        get() = requireArguments().getBoolean(ARG_MANUFACTURER)

    companion object {
        const val ARG_URL = "url"
        const val ARG_TITLE = "title"
        const val ARG_MANUFACTURER = "isManufacturer"

        @JvmStatic
        fun newInstance(url: String?, @StringRes titleRes: Int, isManufacturer: Boolean): WebViewSheet {
            val sheet = WebViewSheet()
            // Arguments are kept when the fragment is recreated, so the URL and title survive
            // configuration changes; a null URL is allowed.
            sheet.arguments = Bundle().apply {
                putString(ARG_URL, url)
                putInt(ARG_TITLE, titleRes)
                putBoolean(ARG_MANUFACTURER, isManufacturer)
            }
            return sheet
        }
    }
}
