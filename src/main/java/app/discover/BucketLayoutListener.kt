package app.discover

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.discover2.BucketRowView

/**
 * An item bucket that joins the laid-out feed while it is on screen (the first layout, a reload)
 * is told so at once, without waiting for a scroll.
 */
class BucketLayoutListener(private val fragment: DiscoverFragment) : RecyclerView.OnChildAttachStateChangeListener {
    override fun onChildViewAttachedToWindow(view: View) {
        if (view is BucketRowView && fragment.binding != null) {
            view.post { if (view.isAttachedToWindow) view.onVisible() }
        }
    }

    override fun onChildViewDetachedFromWindow(view: View) {
    }
}
