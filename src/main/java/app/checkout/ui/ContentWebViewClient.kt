/*
 * Shows the custom WebView's loading view while a page loads and hides it when the load finishes.
 * It tells the loadListener when each load starts and finishes. Both URL-loading overloads, the
 * request-based one for newer platforms and the deprecated string one, route links the same way.
 * tel: links go to the dialer or to WebView.handleTelLink, and every other URL loads in the same
 * view. Because each overload returns true in every case, the platform never opens a link on its
 * own.
 */
package app.checkout.ui

import android.annotation.TargetApi
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebViewClient
import com.app.tgtg.customview.WebView

class ContentWebViewClient(private val webView: WebView) : WebViewClient() {

    override fun onPageFinished(view: android.webkit.WebView?, url: String?) {
        webView.loadingView?.visibility = View.GONE
        super.onPageFinished(view, url)
        webView.loadListener?.onLoadFinished()
    }

    override fun onPageStarted(view: android.webkit.WebView?, url: String?, favicon: Bitmap?) {
        webView.loadingView?.visibility = View.VISIBLE
        super.onPageStarted(view, url, favicon)
        webView.loadListener?.onLoadStarted()
    }

    @TargetApi(Build.VERSION_CODES.N)
    override fun shouldOverrideUrlLoading(view: android.webkit.WebView, request: WebResourceRequest): Boolean {
        val url = request.url

        // On a device without telephony, the number after the four-character tel: prefix goes to
        // handleTelLink. Otherwise ACTION_DIAL opens the dialer with the full URI, and the page is
        // reloaded.
        if (url.toString().startsWith("tel:")) {
            if (!webView.context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                val urlString = url.toString()
                WebView.handleTelLink(webView, urlString.substring(4))
            } else {
                val intent = Intent(Intent.ACTION_DIAL, url)
                // Requires the WebView to have an activity; the !! throws if it is null.
                webView.activity!!.startActivity(intent)
                view.reload()
            }
            return true
        } else {
            view.loadUrl(url.toString())
            return true
        }
    }

    @Suppress(names = ["OverridingDeprecatedMember"]) override fun shouldOverrideUrlLoading(view: android.webkit.WebView, string: String?): Boolean {
        // A null URL string throws here.
        if (string!!.startsWith("tel:")) {
            if (!webView.context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                WebView.handleTelLink(webView, string.substring(4))
            } else {
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse(string))
                webView.activity!!.startActivity(intent)
                view.reload()
            }
            return true
        } else {
            view.loadUrl(string)
            return true
        }
    }

    @Suppress(names = ["OverridingDeprecatedMember"]) override fun onReceivedError(view: android.webkit.WebView, errorCode: Int, description: String, failingUrl: String) {
    }

    @TargetApi(value = Build.VERSION_CODES.M) override fun onReceivedError(view: android.webkit.WebView, request: WebResourceRequest, error: WebResourceError) {
    }
}
