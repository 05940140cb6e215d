package orderview

import android.os.CountDownTimer
import android.widget.TextView
import com.app.tgtg.R
import com.app.tgtg.activities.orderview.OrderActivity
import java.util.Locale

/**
 * Counts down to the pickup's start in the order sheet ("h:mm:ss"). At zero the shown order is
 * delivered to the screen again, which then offers tap-to-collect.
 */
class BottomSheetCountdownTimer(millis: Long, val activity: OrderActivity) : CountDownTimer(millis, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        val seconds = millisUntilFinished / 1000
        val text = String.format(Locale.getDefault(), "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
        (activity.findCachedView(R.id.tvBottomSheetCountdown) as TextView).text =
            activity.getString(R.string.order_bottom_sheet_pickup_starts_in, text)
    }

    override fun onFinish() {
        (activity.findCachedView(R.id.tvBottomSheetCountdown) as TextView).text = ""
        val liveData = activity.orderViewModel.getOrderLiveData()
        liveData.value?.let { liveData.value = it }
    }
}
