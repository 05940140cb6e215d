/*
 * Wraps the parcel container layout, whose only bound view is its root frame. inflate builds the
 * layout and bind casts the root, so the binding holds no child views.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.app.tgtg.R

/**
 * R.layout.parcel_container: the frame the parcel checkout steps replace.
 */
class ParcelContainerBinding(
    val root: FrameLayout,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ParcelContainerBinding {
            // The parent, when given, only shapes the root's layout params here. addView below
            // does the attaching, and only when asked and only for a non-null parent.
            val view = inflater.inflate(R.layout.parcel_container, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): ParcelContainerBinding {
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return ParcelContainerBinding(
                view as FrameLayout,
            )
        }
    }
}
