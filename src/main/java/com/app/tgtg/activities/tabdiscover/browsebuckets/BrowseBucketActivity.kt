package com.app.tgtg.activities.tabdiscover.browsebuckets

import android.os.Bundle
import com.app.tgtg.activities.BaseActivity

/**
 * "See all" of a discover bucket: started with the bucket's DISPLAY_TYPE and TITLE (the bucket
 * itself is in common.ViewBinder). No file describes its list yet, so it opens with the bucket's
 * title and no more.
 */
class BrowseBucketActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("TITLE").orEmpty()
        finishSetup()
    }
}
