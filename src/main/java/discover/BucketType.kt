package discover

/** The kinds of discover bucket; a bucket's bucketType holds one of these names. */
enum class BucketType {
    ACTION,
    HEADER,
    ITEM,
    STORE
}
