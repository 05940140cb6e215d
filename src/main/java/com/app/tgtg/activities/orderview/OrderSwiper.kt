/*
 * A seek bar that ignores every touch until a thumb is set and rejects any gesture whose press
 * starts to the right of the thumb's right edge, so the user must drag the thumb itself.
 */
package com.app.tgtg.activities.orderview

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatSeekBar

class OrderSwiper(context: Context, attributes: AttributeSet?) : AppCompatSeekBar(context, attributes, 0) {

    private var thumbDrawable: Drawable? = null

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (thumbDrawable == null || event == null) {
            return false
        }

        if (event.action == MotionEvent.ACTION_DOWN) {
            // For example, with thumb bounds from 0 to 80, a press at x 81 is refused.
            if (event.x > thumbDrawable!!.bounds.left + thumbDrawable!!.bounds.width()) {
                return false
            }
        }

        return super.dispatchTouchEvent(event)
    }

    /**
     * The thumb is kept here so dispatchTouchEvent can read its bounds.
     */
    override fun setThumb(thumb: Drawable?) {
        super.setThumb(thumb)
        thumbDrawable = thumb
    }

}
