/*
 * A how-it-works card row of one bucket, with no margin and a close button until changed.
 */
package discover

import com.app.tgtg.model.remote.discover.response.DiscoverBucket

/** The how-it-works card. */
class HowDoesItWorkRow(val bucket: DiscoverBucket) : DiscoverRow {
    var hasMargin: Boolean = false
    var showCloseButton: Boolean = true
}
