package app.discover

import android.view.View
import androidx.fragment.app.Fragment

/**
 * A discover list whose location header collapses as it scrolls (FragmentObserver case 1): only the
 * members that case reads. No screen of this build shows it.
 */
class DiscoverListFragment : Fragment() {

    /** The last collapsed state animated to. */
    @JvmField var lastCollapsed: Boolean? = null

    /** How far the location header moves when it collapses. */
    @JvmField var collapseDistance = 0f

    private val viewCache = HashMap<Int, View?>()

    fun findCachedView(id: Int): View? = viewCache[id] ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }
}
