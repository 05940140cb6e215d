package common

import com.app.tgtg.model.remote.discover.response.DiscoverBucket

/** The discover bucket the user opened last with "see all", for the screen that lists it. */
object ViewBinder {
    @JvmStatic
    var selectedDisplayType: String? = null

    @JvmStatic
    var selectedBucket: DiscoverBucket? = null
}
