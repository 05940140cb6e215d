package com.app.tgtg.customview

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import app.checkout.ui.ContentWebViewClient
import app.checkout.ui.LoadListener

/**
 * A web page with the app's loading spinner over it while the page loads. Links load in place;
 * tel: links go to the dialer, or show the number where the device cannot call.
 */
class WebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** The page itself. */
    val webView: android.webkit.WebView = android.webkit.WebView(context)

    /** Shown while a page loads; [ContentWebViewClient] shows and hides it. */
    var loadingView: View? = null

    /** Hears when a page starts and finishes loading. */
    var loadListener: LoadListener? = null

    /** The activity this view shows in, which starts the dialer. */
    val activity: Activity?
        get() {
            var current: Context? = context
            while (current is ContextWrapper) {
                if (current is Activity) return current
                current = current.baseContext
            }
            return null
        }

    init {
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        val loading = TGTGLoadingView(context)
        val size = (48 * resources.displayMetrics.density).toInt()
        addView(loading, LayoutParams(size, size, Gravity.CENTER))
        loading.visibility = View.GONE
        loadingView = loading
        setUpSettings()
        webView.webViewClient = ContentWebViewClient(this)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setUpSettings() {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
    }

    fun loadUrl(url: String) {
        webView.loadUrl(url)
    }

    companion object {
        /**
         * A device that cannot call shows [number] in a dialog, from which it can be copied.
         */
        @JvmStatic
        fun handleTelLink(webView: WebView, number: String) {
            val context = webView.context
            AlertDialog.Builder(context)
                .setMessage(number)
                .setPositiveButton(android.R.string.ok, null)
                .setNeutralButton(android.R.string.copy) { _, _ ->
                    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText(number, number))
                }
                .show()
        }
    }
}
