package app.discover2

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.o_2
import androidx.fragment.app.DialogFragment
import app.background.BackgroundTask
import app.discover.DiscoverFragment
import app.util.NetworkUtils
import com.app.tgtg.R
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import databinding.RateOrderCardBinding

/**
 * The rate-order card of the discover feed, for the order of a RATE_ORDER bucket: the order's
 * store, five stars and "contact us". Picking a star marks the stars up to it, and the card goes
 * by itself a moment later.
 */
class AutoDismissFragment : DialogFragment() {

    /** The RATE_ORDER bucket shown; set by [newInstance]. */
    lateinit var bucket: DiscoverBucket

    /** The order to rate: the bucket's ratingOrder (a RATE_ORDER bucket always has one). */
    val order: Order
        get() = bucket.ratingOrder!!

    private var _binding: RateOrderCardBinding? = null

    /** The card's views; only between onCreateView and onDestroyView. */
    val binding: RateOrderCardBinding
        get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A card recreated by the system has lost its bucket: it goes rather than show nothing.
        if (!::bucket.isInitialized) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = RateOrderCardBinding.inflate(inflater, container, false)
        _binding = binding
        if (!::bucket.isInitialized) return binding.root
        binding.rateOrderStore.text = order.storeName
        o_2.setSafeOnClickListener(binding.rateOrderContactUs, ContactUsClickListener(binding.rateOrderContactUs, this))
        val stars = ArrayList<ImageView>()
        for (i in 1..STARS) {
            val star = ImageView(inflater.context)
            star.setBackgroundResource(R.drawable.star_deselected)
            val size = NetworkUtils.dpToPx(40)
            binding.rateOrderStars.addView(star, ViewGroup.LayoutParams(size, size))
            stars.add(star)
            star.setOnClickListener {
                stars.forEachIndexed { index, view ->
                    view.setBackgroundResource(if (index < i) R.drawable.star_selected else R.drawable.star_deselected)
                }
                order.overallRating = i
                Handler(Looper.getMainLooper()).postDelayed({ if (isAdded) dismiss() }, DISMISS_DELAY)
            }
        }
        return binding.root
    }

    /** A card gone (rated or closed) leaves the feed, and its order is not offered for rating again. */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val feed = parentFragment as? DiscoverFragment ?: return
        if (::bucket.isInitialized) BackgroundTask(feed.adapter, 3, this).run()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        fun newInstance(bucket: DiscoverBucket): AutoDismissFragment =
            AutoDismissFragment().also { it.bucket = bucket }
        private const val STARS = 5
        private const val DISMISS_DELAY = 500L
    }
}
