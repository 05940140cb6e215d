/*
 * Shows a screen-filling row for places where the service is not live, with a button to pick
 * another location and an optional social follow section. The view's size is fixed once, at
 * construction, from the display and the host `MainActivity`. `setDiscoverRow` then fills the
 * texts from the row's bucket and wires both buttons. Both the Instagram section's visibility and
 * its button's target are read from `UserDataManager`'s settings, not from the bucket.
 */
package app.discover2

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import androidx.activity.o_2
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.gateway.local.UserDataManager
import com.app.tgtg.R
import com.app.tgtg.activities.BaseActivity
import com.app.tgtg.activities.locationpicker.LocationPickerActivity
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import dagger.hilt.android.internal.managers.FragmentComponentManager
import databinding.DiscoverNotLiveHereViewBinding
import discover.DiscoverRow
import discover.DiscoverRowNotLiveHere
import app.util.NetworkUtils as DisplayUtils

class NotLiveHereView(context: Context) : DiscoverRowView(context, null, 0) {

    private lateinit var bucket: DiscoverBucket
    private val binding: DiscoverNotLiveHereViewBinding

    init {
        binding = DiscoverNotLiveHereViewBinding.inflate(LayoutInflater.from(context), this, true)
        // Sizes are raw pixels of the whole display, read once, so the row does not track later
        // changes in size.
        val width = context.resources.displayMetrics.widthPixels
        val height = context.resources.displayMetrics.heightPixels
        // `findActivity` unwraps the context. The cast requires the host to be a `MainActivity`,
        // since its bottom navigation height is subtracted.
        val activity = FragmentComponentManager.findActivity(context) as MainActivity
        // Height is the display minus the nav bar minus 200 dp. For example, on a 2000 px display
        // with a 150 px nav bar and 200 dp converting to 600 px, the row is 1250 px tall.
        layoutParams =
            RecyclerView.LayoutParams(
                width,
                height - activity.view.bottomNavViewHeight - DisplayUtils.dpToPx(200)
            )
    }

    override fun setDiscoverRow(discoverRow: DiscoverRow) {
        if (discoverRow !is DiscoverRowNotLiveHere) {
            return
        }

        bucket = discoverRow.bucket

        binding.title.text = bucket.title
        binding.subtext.text = bucket.subtext

        binding.btnChangeLocation.text = bucket.button
        binding.instaTitle.text = bucket.socialTitle
        binding.instaDescription.text = bucket.socialDescription
        binding.btnFollowOnInsta.text = bucket.socialButton

        // Opens the location picker as a non-onboarding, non-new-user flow. Its result returns to
        // the activity under request code 1212.
        o_2.setSafeOnClickListener(binding.btnChangeLocation) {
            (FragmentComponentManager.findActivity(context) as BaseActivity).also {
                val intent = Intent(it, LocationPickerActivity::class.java)
                intent.putExtra("IS_ONBOARDING", false)
                intent.putExtra("IS_NEW_USER", false)
                it.startActivityForResult(intent, 1212)
                it.overridePendingTransition(
                    R.anim.slide_in_from_bottom_to_top,
                    R.anim.stay
                )
            }
        }

        val instagramUrl = UserDataManager.instance.getSettings().instagramUrl
        // If no URL is configured, the whole Instagram block is hidden: divider, icon, texts and
        // button.
        if (instagramUrl.isNullOrEmpty()) {
            binding.instaLine.visibility = View.GONE
            binding.instaIcon.visibility = View.GONE
            binding.instaTitle.visibility = View.GONE
            binding.instaDescription.visibility = View.GONE
            binding.btnFollowOnInsta.visibility = View.GONE
        }

        // The URL is read again at click time. If it is null by then, the click neither tracks an
        // event nor opens anything.
        o_2.setSafeOnClickListener(binding.btnFollowOnInsta) {
            UserDataManager.instance.getSettings().instagramUrl?.let {
                // Tracking happens before `startActivity`, so the event is recorded even if
                // launching the view intent fails.
                AnalyticsTracker.track(
                    AnalyticsEvent.ACTION_FOLLOW_ON_SOCIAL,
                    "Type",
                    "Instagram"
                )
                (FragmentComponentManager.findActivity(context) as BaseActivity).startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(it)
                    )
                )
            }
        }
    }
}
