package app.discover2

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.activity.o_2
import androidx.core.util.Consumer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import discover.BucketItemBinder
import com.app.tgtg.R
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import app.bucket.BucketItem
import com.app.tgtg.model.remote.item.response.Item
import discover.DiscoverRow

/**
 * An item bucket of the discover feed: its title, a "see all" link and the bucket's items in a
 * horizontal list. A tap on an item goes to itemListener, a tap on its heart to favoriteListener;
 * "see all" and the title open the whole bucket (BrowseBucketClickListener) and tell seeAllListener
 * or titleListener.
 */
class BucketRowView(context: Context) : DiscoverRowView(context) {

    /** The row bound last: a DiscoverBucket once setDiscoverRow has run. */
    var item: DiscoverRow? = null

    lateinit var bucket: DiscoverBucket

    @JvmField
    var itemListener: Consumer<BucketItem>? = null
    var favoriteListener: ((Item) -> Unit)? = null
    var seeAllListener: ((DiscoverBucket) -> Unit)? = null
    var titleListener: ((DiscoverBucket) -> Unit)? = null

    private val title: TextView
    private val seeAll: TextView
    private val itemAdapter = BucketItemBinder()

    /** Whether onVisible has already run for the bucket bound last. */
    private var seen = false

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.discover_bucket_row, this, true)
        layoutParams = RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        title = findViewById<TextView>(R.id.bucketTitle)!!
        seeAll = findViewById<TextView>(R.id.seeAll)!!
        val list = findViewById<RecyclerView>(R.id.bucketItems)!!
        list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        list.adapter = itemAdapter
        itemAdapter.onItemClicked = { item -> androidx.activity.j_2(8, this).accept(BucketItem(item)) }
        itemAdapter.onFavoriteClicked = { item -> favoriteListener?.invoke(item) }
        val openBucket = BrowseBucketClickListener(this)
        o_2.setSafeOnClickListener(seeAll) {
            openBucket(it)
            seeAllListener?.invoke(bucket)
        }
        // The title opens the bucket as "see all" does.
        o_2.setSafeOnClickListener(title) {
            openBucket(it)
            titleListener?.invoke(bucket)
        }
    }

    override fun setDiscoverRow(discoverRow: DiscoverRow) {
        // Only item buckets are shown here; any other row leaves the view as it was.
        if (discoverRow !is DiscoverBucket) return
        if (item !== discoverRow) seen = false
        item = discoverRow
        bucket = discoverRow
        title.text = discoverRow.bucketTitle ?: discoverRow.title
        itemAdapter.items = discoverRow.items ?: emptyList()
        itemAdapter.loadImages = seen
        itemAdapter.notifyDataSetChanged()
    }

    /**
     * Called by the feed when the row is on screen. The bucket's images are loaded lazily, so the
     * first call for a bucket refreshes the cards.
     */
    fun onVisible() {
        if (seen || item == null) return
        seen = true
        itemAdapter.loadImages = true
        itemAdapter.notifyDataSetChanged()
    }
}
