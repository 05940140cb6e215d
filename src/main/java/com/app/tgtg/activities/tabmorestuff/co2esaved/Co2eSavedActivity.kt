package com.app.tgtg.activities.tabmorestuff.co2esaved

import android.os.Bundle
import com.app.tgtg.R
import com.app.tgtg.activities.BaseActivity

/**
 * The CO2e the user avoided with the bags bought (deep link "me/impact-co2").
 * No file describes its content yet, so it opens with its title and no more.
 */
class Co2eSavedActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.co2e_saved_title)
        finishSetup()
    }
}
