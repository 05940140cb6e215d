package com.app.tgtg.activities.howdoesitwork

import android.os.Bundle
import com.app.tgtg.R
import com.app.tgtg.activities.BaseActivity

/**
 * How the app works, step by step (deep link "how-it-works", the discover card).
 * No file describes its content yet, so it opens with its title and no more.
 */
class HowDoesItWorkActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.how_does_it_work_title)
        finishSetup()
    }
}
