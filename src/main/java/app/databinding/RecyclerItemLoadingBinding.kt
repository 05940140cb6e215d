/*
 * Wraps the loading row layout as a ViewDataBinding over its root frame, with no binding component
 * and no observed fields. Both inflate forms end in bind, which casts the root and keeps no child
 * views.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.ViewDataBinding
import com.app.tgtg.R

/**
 * R.layout.recycler_item_loading, the loading row at the end of a list.
 */
class RecyclerItemLoadingBinding(
    root: FrameLayout,
) : ViewDataBinding(null, root, 0) {
    companion object {
        /**
         * The one-argument form inflates with no parent and no attaching, so the root gets no
         * layout params from a parent until it is added somewhere.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): RecyclerItemLoadingBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RecyclerItemLoadingBinding {
            val view = inflater.inflate(R.layout.recycler_item_loading, parent, false)
            // Attaching happens only when asked and a parent exists. Otherwise the caller adds the
            // returned root itself.
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): RecyclerItemLoadingBinding {
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return RecyclerItemLoadingBinding(
                view as FrameLayout,
            )
        }
    }
}
