package com.app.tgtg.activities.donations

import android.os.Bundle
import com.app.tgtg.R
import com.app.tgtg.activities.BaseActivity

/**
 * A donation to a cause (the discover donation card; the resumed payment flow with extra "itemId").
 * No file describes its content yet, so it opens with its title and no more.
 */
class DonationActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.donation_title)
        finishSetup()
    }
}
