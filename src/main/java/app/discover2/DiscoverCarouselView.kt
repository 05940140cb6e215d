/*
 * Shows a carousel row as a horizontal pager that snaps to one page at a time, with page dots
 * below it and timed auto-advance. setDiscoverRow copies the row's items into the adapter and
 * draws the first dots. After that, the scroll listener and the adapter's onPositionChanged
 * callback both pass the current page to updateDots, which redraws the dots and queues a new
 * AutoScrollRunnable. A fast, long fling can turn off the shared autoScrollEnabled flag.
 * removeIfEmpty polls until the adapter is empty and then runs the removal callback.
 */
package app.discover2

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import carousel.AutoScrollRunnable
import com.app.tgtg.R
import com.app.tgtg.customview.SpeedyLinearLayoutManager
import databinding.DiscoverCarouselBinding
import discover.CarouselAdapter
import discover.CarouselRow
import discover.DiscoverRow
import app.util.NetworkUtils

class DiscoverCarouselView(context: Context) : DiscoverRowView(context) {

    lateinit var binding : DiscoverCarouselBinding
    /**
     * Set only by setDiscoverRow for a CarouselRow, so getBucket throws
     * UninitializedPropertyAccessException if it is called before such a row has been applied.
     */
    private lateinit var discoverRow: DiscoverRow
    private val layoutManager : SpeedyLinearLayoutManager
    private val adapter: CarouselAdapter
    private val gestureDetector: GestureDetector
    var rows = arrayListOf<DiscoverRow>()
    /**
     * Created on first use with the no-argument Handler constructor, so it posts to the looper of
     * the thread that first touches it. Its queue is cleared before every auto-scroll post and on
     * removal.
     */
    private val nextPageHandler: Handler by lazy { Handler() }
    private var selfRemovalRunnable : Runnable? = null

    @SuppressLint("ClickableViewAccessibility")
    val touchListener = View.OnTouchListener { v, event ->

        val recyclerView = v as RecyclerView

        // The event is forwarded to the RecyclerView before it is classified, so scrolling and
        // snapping still see it even when the listener reports it as consumed.
        recyclerView.onTouchEvent(event)

        when (event!!.action) {

            MotionEvent.ACTION_DOWN -> {
                // Stopping the parent from intercepting on down and move keeps horizontal drags
                // inside the carousel. The flag is released again on up.
                v.parent.requestDisallowInterceptTouchEvent(true)

                if (event.pointerCount > 1) {
                    true
                } else {
                    false
                }
            }
            MotionEvent.ACTION_UP -> {
                v.parent.requestDisallowInterceptTouchEvent(false)
                false
            }

            MotionEvent.ACTION_MOVE -> {
                v.parent.requestDisallowInterceptTouchEvent(true)
                if (event.pointerCount > 1) {
                    true
                } else {
                    // Only single-finger moves reach the gesture detector, and its result becomes
                    // this listener's return value.
                    gestureDetector.onTouchEvent(event)
                }
            }

            else -> false
        }
    }

    init {
        binding = DiscoverCarouselBinding.inflate(LayoutInflater.from(context), this, true)
        layoutParams = RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        layoutManager = SpeedyLinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        PagerSnapHelper().attachToRecyclerView(binding.recyclerView)
        adapter = CarouselAdapter()

        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setOnTouchListener(touchListener)
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

                // Dots refresh on scroll-state changes only when there are two or more items and
                // some item is fully on screen. A negative position is skipped instead of clearing
                // the dots.
                if (adapter.items.size > 1 && layoutManager.findFirstCompletelyVisibleItemPosition() >= 0) {
                    updateDots(layoutManager.findFirstCompletelyVisibleItemPosition())
                }
            }
        })
        gestureDetector = GestureDetector(context, SwipeGestureListener())
    }

    fun getBucket(): DiscoverRow = discoverRow

    /**
     * Setting the carousel padding depending on the number of items in the carousel.
     *
     * @param showMultipleBenefits Whether the carousel holds more than one item.
     */
    private fun setCarouselPadding(showMultipleBenefits: Boolean) {
        // Example: three items give 24 dp of left and right padding, while one item gives 8 dp.
        // Vertical padding is always zero.
        if (showMultipleBenefits) {
            binding.recyclerView.setPadding(NetworkUtils.dpToPx(24), 0, NetworkUtils.dpToPx(24), 0)
        } else {
            binding.recyclerView.setPadding(NetworkUtils.dpToPx(8), 0, NetworkUtils.dpToPx(8), 0)

        }
    }

    /**
     * Called when a page in the carousel is changed

     * @param position position of the new page
     */
    fun updateDots(position: Int) {
        val viewList = arrayListOf<View>()
        // Dots are rebuilt from scratch on every call, so a negative position or a single-item
        // carousel leaves the container empty.
        binding.dotsContainer.removeAllViews()

        if (position >= 0 && adapter.items.size > 1) {


            // Each item gets one 7 by 7 dp dot with 9 dp side margins. With four items and
            // position 2, only the third dot gets the filled background.
            for (i in 0 until adapter.items.size) {
                val view = TextView(context)
                val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

                layoutParams.setMargins(NetworkUtils.dpToPx(9), 0, NetworkUtils.dpToPx(9), 0)
                layoutParams.height = NetworkUtils.dpToPx(7)
                layoutParams.width = NetworkUtils.dpToPx(7)

                view.layoutParams = layoutParams

                val background = if (i == position) {
                    context.getDrawable(R.drawable.discover_carousel_filled_dot_background)
                } else {
                    context.getDrawable(R.drawable.discover_carousel_empty_dot_background)
                }

                view.background = background

                binding.dotsContainer.addView(view)

                // Each pass clears the handler queue before posting, so after the loop only one
                // AutoScrollRunnable for this position is pending, due in 3000 ms.
                if (autoScrollEnabled) {
                    val h = AutoScrollRunnable(position, 1, this)
                    nextPageHandler.removeCallbacksAndMessages(null)
                    nextPageHandler.postDelayed(h, 3000)
                }
            }
        }
    }

    /**
     * Applies the given row to the view.
     *
     * @param discoverRow Discover row
     */
    override fun setDiscoverRow(discoverRow: DiscoverRow) {
        if (discoverRow !is CarouselRow) {
            return
        }

        this.discoverRow = discoverRow
        rows = java.util.ArrayList()
        rows.addAll(discoverRow.items)
        setCarouselPadding(rows.size > 1)

        // The adapter's own list is refilled in place and then fully rebound, so items from an
        // earlier row do not remain.
        adapter.items.clear()
        adapter.items.addAll(rows)
        adapter.notifyDataSetChanged()

        adapter.onPositionChanged = { position ->
            updateDots(position)
        }

        updateDots(0)
    }

    /**
     * Sets a function callback for when the view is removed if it is empty.
     *
     * @param runnable runnable
     */
    fun setSelfRemovalRunnable(runnable: Runnable) {
        selfRemovalRunnable = runnable
    }

    companion object {
        /**
         * Shared by every carousel instance. Once a fling clears it, no instance posts further
         * auto-scroll until it is set back to true.
         */
        var autoScrollEnabled = true

        /**
         * Called when the discover page is setup.
         *
         * @param view  carousel view
         */
        fun onSetup(view: DiscoverCarouselView) {
            // Uses the first fully visible item. If no item is fully visible, the position is
            // negative and the dots are cleared.
            view.updateDots(view.layoutManager.findFirstCompletelyVisibleItemPosition())
            view.setCarouselPadding(view.adapter.items.size > 1)
        }

        /**
         * Removes the carousel from the view hierarchy if it has no more items to show.
         *
         * @param view  carousel view
         */
        fun removeIfEmpty(view: DiscoverCarouselView) {
            // Rechecks every 100 ms for as long as the adapter holds items. If no removal callback
            // is set, the empty case only cancels pending auto-scroll.
            if (view.adapter.items.isEmpty()) {
                view.nextPageHandler.removeCallbacksAndMessages(null)
                view.selfRemovalRunnable?.run()
            } else {
                view.postDelayed({
                    removeIfEmpty(view)
                }, 100)
            }
        }
    }

    class SwipeGestureListener : GestureDetector.SimpleOnGestureListener() {
        val minDistance = 300
        val minVelocity = 300

        override fun onFling(event1: MotionEvent?, event2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {

            if (autoScrollEnabled) {
                try {
                    // Auto-scroll stops only when the horizontal swipe length is over 300 px and
                    // horizontal speed is over 300 px/s; either one alone leaves it on.
                    if (event1 != null && Math.abs(event2.x - event1.x) > minDistance && Math.abs(velocityX) > minVelocity) {
                        autoScrollEnabled = false
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            // Always returns false, so the detector reports the fling as unhandled.
            return false
        }
    }
}
