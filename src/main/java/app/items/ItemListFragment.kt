package app.items

import android.view.View
import androidx.fragment.app.Fragment
import app.checkout.ui.LoadingOverlay
import app.paging.EndlessScrollListener

/**
 * A paged item list whose first page loads under the loading overlay (FragmentObserver's default
 * case): only the members that case reads. No screen of this build shows it.
 */
class ItemListFragment : Fragment() {

    @JvmField var scrollListener: EndlessScrollListener? = null

    @JvmField val loadingOverlay: Lazy<LoadingOverlay> = lazy { LoadingOverlay(context) }

    @JvmField var listView: View? = null
}
