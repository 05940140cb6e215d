/*
 * Binds a recommendation row to an empty-state card and opens the recommendation screen from that
 * card. `setDiscoverRow` must run first: it fills the card's texts from the row's bucket and
 * attaches the edit handler. Rows of any other type are ignored.
 */
package app.discover2

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.R
import com.app.tgtg.activities.BaseActivity
import com.app.tgtg.activities.recommendation.RecommendationActivity
import com.app.tgtg.customview.RecommendationEmptyCard
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import databinding.DiscoverNoRecommendationBinding
import discover.DiscoverRow
import discover.DiscoverRowRecommendation

class NoRecommendationView(context: Context) : DiscoverRowView(context) {

    /**
     * Set only by `setDiscoverRow`, so reading it before a recommendation row has been bound
     * throws.
     */
    private lateinit var discoverRow: DiscoverRow

    private lateinit var bucket: DiscoverBucket
    private val binding: DiscoverNoRecommendationBinding

    init {
        binding = DiscoverNoRecommendationBinding.inflate(LayoutInflater.from(context), this, true)
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Returns the stored row, not the `bucket` field, and throws
     * `UninitializedPropertyAccessException` until a recommendation row has been bound.
     */
    fun getBucket() = discoverRow

    override fun setDiscoverRow(discoverRow: DiscoverRow) {
        // Any other row type returns before anything is stored, so earlier texts and handlers stay
        // in place.
        if (discoverRow !is DiscoverRowRecommendation) {
            return
        }

        this.discoverRow = discoverRow
        this.bucket = discoverRow.bucket

        // The four texts are copied straight from the bucket onto the card's own binding.
        binding.emptyCard.getBinding().bucketTitle.text = bucket.bucketTitle
        binding.emptyCard.getBinding().button.text = bucket.button
        binding.emptyCard.getBinding().subtext.text = bucket.subtext
        binding.emptyCard.getBinding().description.text = bucket.description

        binding.emptyCard.setOnEditRecommendation {
            // Casts the view's context directly, so this view must be created with a
            // `BaseActivity` as its context, or the click throws `ClassCastException`.
            val baseActivity = context as BaseActivity
            val intent =
                Intent(baseActivity, RecommendationActivity::class.java)
            intent.putExtra("IS_FROM_DISCOVER", true)
            // The result comes back to that activity's `onActivityResult` under request code 656,
            // so whoever handles it must match this number.
            baseActivity.startActivityForResult(
                intent,
                656
            )
            baseActivity.overridePendingTransition(
                R.anim.slide_in_from_right_to_left,
                R.anim.slide_out_from_right_to_left
            )
        }
    }

    fun setSelfRemovalRunnable(removeSelfFromParent: Runnable) {
        // Intentionally a no-op.
    }

}
