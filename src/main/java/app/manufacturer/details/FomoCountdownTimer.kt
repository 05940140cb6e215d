/*
 * Drives the fomo banner countdown, ticking once a second to write the remaining minutes and
 * seconds into its text, and on finish slides the footer down by the banner's height and the
 * banner down by 26dp before hiding it.
 */
package app.manufacturer.details

import android.os.CountDownTimer
import android.view.View
import app.util.AnimatorEndListener
import app.util.dpToPx
import com.app.tgtg.R
import com.app.tgtg.activities.main.fragments.manufacturers.ManufacturerItemDetailsActivity
import java.util.Locale
import java.util.concurrent.TimeUnit

class FomoCountdownTimer(millis: Long, private val activity: ManufacturerItemDetailsActivity) :
    CountDownTimer(millis, 1000L) {
    override fun onFinish() {
        activity.binding.stickyFooter.animate().translationYBy(activity.binding.fomoBanner.measuredHeight.toFloat())
            .setDuration(500L).start()
        activity.binding.fomoBanner.animate().translationYBy(dpToPx(26).toFloat())
            .setListener(AnimatorEndListener().apply {
                // The banner becomes GONE only after its 500 ms slide ends, not when the slide
                // starts.
                onEnd = {
                    activity.binding.fomoBanner.visibility = View.GONE
                }
            })
            .setDuration(500L).start()
    }

    @Suppress("MagicNumber")
    override fun onTick(millisUntilFinished: Long) {
        val time = String.format(
            Locale.getDefault(),
            "%02d:%02d",
            TimeUnit.MILLISECONDS.run {
                // Minutes within the hour, with hours dropped: 3,725,000 ms gives 62 minutes minus
                // 60, so 02, and the seconds below give 3725 minus 3720, so 05, shown as 02:05.
                toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(toHours(millisUntilFinished))
            },
            TimeUnit.MILLISECONDS.run {
                toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(
                    toMinutes(
                        millisUntilFinished
                    )
                )
            }
        )
        activity.binding.fomoTimerText.text =
            String.format(activity.getString(R.string.item_view_fomo_timer_text), time)
    }
}
