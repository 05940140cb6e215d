/*
 * A donation card row of one bucket; hasMargin starts false until set.
 */
package discover

import com.app.tgtg.model.remote.discover.response.DiscoverBucket

/** The donation card. */
class DonationRow(val bucket: DiscoverBucket) : DiscoverRow {
    var hasMargin: Boolean = false
}
