/*
 * Binds a donation row as a card showing the bucket's title and button text. Tapping anywhere on
 * the view opens the donation screen for that bucket with a slide transition.
 */
package app.discover2

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.o_2
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.R
import com.app.tgtg.activities.BaseActivity
import com.app.tgtg.activities.donations.DonationActivity
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import dagger.hilt.android.internal.managers.FragmentComponentManager
import databinding.DiscoverDonationBinding
import kotlinx.android.synthetic.main.discover_donation_view.view.donationCardView
import discover.DiscoverRow
import discover.DonationRow
import app.util.NetworkUtils

class DonationView(context: Context) : DiscoverRowView(context) {
    var hasMargin: Boolean = false
    var binding: DiscoverDonationBinding = DiscoverDonationBinding.inflate(LayoutInflater.from(context), this, true)
    private lateinit var bucket: DiscoverBucket

    init {
        layoutParams = RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    override fun setDiscoverRow(discoverRow: DiscoverRow) {
        if (discoverRow !is DonationRow) {
            return
        }

        val donationBucket = discoverRow.bucket

        bucket = donationBucket
        hasMargin = discoverRow.hasMargin
        binding.title.text = bucket.title
        binding.button.text = bucket.button

        // When there is no margin, the card gets 8 dp side margins. When hasMargin is true, its
        // existing margins are kept. The params are reassigned so the change takes effect.
        val layoutParams = donationCardView.layoutParams as ViewGroup.MarginLayoutParams
        if (!hasMargin) {
            layoutParams.setMargins(NetworkUtils.dpToPx(8), 0, NetworkUtils.dpToPx(8), 0)
        }
        donationCardView.layoutParams = layoutParams

        o_2.setSafeOnClickListener(this) {
            // The host must be a BaseActivity, or this cast throws on tap. The bucket is read at
            // tap time, so a later rebind changes which donation is sent.
            val activity = FragmentComponentManager.findActivity(context) as BaseActivity

            val intent = Intent(activity, DonationActivity::class.java)
            intent.putExtra("donation", bucket.donation)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
        }
    }
}
