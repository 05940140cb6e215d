package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores

import android.os.Bundle
import com.app.tgtg.R
import com.app.tgtg.activities.BaseActivity

/**
 * The hidden stores the user unlocked (extra "SHOW_UNLOCK_SUCCESS").
 * No file describes its content yet, so it opens with its title and no more.
 */
class HiddenStoresActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.hidden_stores_title)
        finishSetup()
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
