package discover

import com.app.tgtg.model.remote.discover.request.SupportedBucket

/** The kinds of discover bucket; a bucket's bucketType holds one of these names. */
enum class BucketType {
    ACTION,
    HEADER,
    ITEM,
    STORE;

    /** This type as the discover request lists it among the buckets the app can show. */
    val supportedBucket: SupportedBucket
        get() = SupportedBucket(name)
}
