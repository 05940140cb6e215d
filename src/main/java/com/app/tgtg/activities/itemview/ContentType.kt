package com.app.tgtg.activities.itemview

/** What kind of content an entry of the recently viewed list is. */
enum class ContentType {
    ITEM
}
