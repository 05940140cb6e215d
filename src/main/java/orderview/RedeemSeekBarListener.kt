package orderview

import android.widget.SeekBar
import android.widget.TextView
import com.app.tgtg.R
import com.app.tgtg.activities.orderview.OrderRedeemer
import com.app.tgtg.activities.orderview.OrderSwiper

class RedeemSeekBarListener(val redeemer: OrderRedeemer) :
    android.widget.SeekBar.OnSeekBarChangeListener {

    /**
     * Notification that the progress level has changed. Clients can use the fromUser parameter
     * to distinguish user-initiated changes from those that occurred programmatically.
     *
     * @param seekBar The SeekBar whose progress has changed
     * @param progress The current progress level. This will be in the range
     * 0..max where max was set by
     * [ProgressBar.setMax]. (The default value for
     * max is 100.)
     * @param fromUser True if the progress change was initiated by the user.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        with(redeemer.findCachedView(R.id.sliderText) as TextView) {
            // Fades the hint text out over the first half of the track. Progress 0 gives alpha 1,
            // 25 gives 0.5, and 50 gives 0.
            alpha = 1f - (progress.toFloat() / 100f * 2f)
        }
    }

    /**
     * Notification that the user has finished a touch gesture. Clients may want to use this
     * to re-enable advancing the seekbar.
     *
     * @param seekBar The SeekBar in which the touch gesture began
     */
    override fun onStopTrackingTouch(seekBar: android.widget.SeekBar) {
        // A release above 95 counts as a finished swipe and redeems. Any lower release snaps the
        // slider back to 0.
        if (seekBar.progress > 95) {
            redeemer.redeemListener?.onRedeem()
        } else {
            (redeemer.findCachedView(R.id.slideCollect) as OrderSwiper).progress = 0
        }
    }

    /**
     * Notification that the user has started a touch gesture. Clients may want to use this
     * to disable advancing the seekbar.
     *
     * @param seekBar The SeekBar in which the touch gesture began
     */
    override fun onStartTrackingTouch(seekBar: android.widget.SeekBar) {

    }
}
