package orderview

import android.os.CountDownTimer
import android.widget.Button
import androidx.activity.o_2
import com.app.tgtg.R
import com.app.tgtg.activities.orderview.OrderActivity

/**
 * Waits for the order's redeem window to open; until then tap-to-collect stays disabled. A window
 * that is already open (negative time) enables it at once.
 */
class RedeemCountdownTimer(millis: Long, val activity: OrderActivity) : CountDownTimer(millis, 1000) {

    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        val button = activity.findCachedView(R.id.tapToCollectBtn) as Button
        button.isEnabled = true
        button.text = activity.getString(R.string.order_bottom_sheet_collection_tap_to_collect)
        o_2.setSafeOnClickListener(button, TapToCollectClickListener(activity))
    }
}
