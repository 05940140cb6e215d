/*
 * When a bucket row is tapped, this records the row's bucket and display type in shared ViewBinder
 * fields. It then opens BrowseBucketActivity with the display type and title as extras, and the
 * new screen slides in from the right.
 */
package app.discover2

import android.app.Activity
import android.content.Intent
import android.view.View
import com.app.tgtg.R
import com.app.tgtg.activities.tabdiscover.browsebuckets.BrowseBucketActivity
import common.ViewBinder
import dagger.hilt.android.internal.managers.FragmentComponentManager

class BrowseBucketClickListener(private val owner: BucketRowView) : (View) -> Unit {

    override fun invoke(it: View) {
        val bucket = owner.bucket

        // These are static ViewBinder fields set before the launch, and they keep these values
        // after the activity opens.
        ViewBinder.selectedDisplayType = bucket.displayType
        ViewBinder.selectedBucket = bucket
        val intent = Intent(owner.context, BrowseBucketActivity::class.java)
        intent.putExtra("DISPLAY_TYPE", bucket.displayType)
        intent.putExtra("TITLE", bucket.bucketTitle)
        val baseActivity = FragmentComponentManager.findActivity(owner.context) as Activity
        baseActivity.startActivity(intent)
        baseActivity.overridePendingTransition(
            R.anim.slide_in_from_right_to_left,
            R.anim.slide_out_from_right_to_left
        )
    }
}
