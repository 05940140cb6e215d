package util

import android.app.Activity
import com.app.tgtg.R

/**
 * Leaves this screen: [backwards] slides it out to the right as a step back (otherwise it slides
 * on to the left), and [clearTask] closes the rest of its task too.
 */
fun Activity.navigateBack(backwards: Boolean, clearTask: Boolean) {
    if (clearTask) finishAffinity() else finish()
    if (backwards) {
        overridePendingTransition(R.anim.slide_in_from_left_to_right, R.anim.slide_out_from_left_to_right)
    } else {
        overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
    }
}
