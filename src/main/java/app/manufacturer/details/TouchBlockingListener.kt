package app.manufacturer.details

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

// Intercepts every touch so the list's items can't be touched
class TouchBlockingListener: RecyclerView.SimpleOnItemTouchListener(){
    /**
     * Returning true sends every event to this no-op listener, so neither the rows nor scrolling
     * respond.
     */
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean = true
}
