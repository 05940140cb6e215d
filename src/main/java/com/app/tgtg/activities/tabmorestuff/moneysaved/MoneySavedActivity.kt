package com.app.tgtg.activities.tabmorestuff.moneysaved

import android.os.Bundle
import com.app.tgtg.R
import com.app.tgtg.activities.BaseActivity

/**
 * The money the user saved with the bags bought (deep link "me/impact-money").
 * No file describes its content yet, so it opens with its title and no more.
 */
class MoneySavedActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.money_saved_title)
        finishSetup()
    }
}
