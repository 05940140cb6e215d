package views

import android.view.View
import android.view.ViewGroup

/** Finds views of an inflated layout for hand-written bindings. */
object ViewFinder {

    /**
     * The view with [id] among the children of [rootView] and their descendants (not [rootView]
     * itself), or null when [rootView] is not a ViewGroup or holds no such view.
     */
    @JvmStatic
    fun findChildViewById(rootView: View?, id: Int): View? {
        if (rootView !is ViewGroup) {
            return null
        }
        for (i in 0 until rootView.childCount) {
            val view = rootView.getChildAt(i).findViewById<View>(id)
            if (view != null) {
                return view
            }
        }
        return null
    }
}
