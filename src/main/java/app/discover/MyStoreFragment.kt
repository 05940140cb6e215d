package app.discover

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

/** The My store tab of store accounts: the store's page from the user settings, in a web view. */
class MyStoreFragment : MainTabFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(inflater.context).apply {
            arguments?.getString(ARG_URL)?.let { loadUrl(it) }
        }

    companion object {
        private const val ARG_URL = "URL"

        @JvmStatic
        fun newInstance(url: String?): MyStoreFragment =
            MyStoreFragment().apply { arguments = Bundle().apply { putString(ARG_URL, url) } }
    }
}
