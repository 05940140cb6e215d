package app.bucket

import com.app.tgtg.model.remote.item.response.Item

/** An item tapped in a discover bucket row (BucketRowView's itemListener). */
class BucketItem(val item: Item)
