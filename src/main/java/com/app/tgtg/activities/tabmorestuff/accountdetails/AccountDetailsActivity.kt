package com.app.tgtg.activities.tabmorestuff.accountdetails

import android.os.Bundle
import com.app.tgtg.activities.BaseActivity

/** The account screen the More tab's account row opens (ActionClickListener case 3); its back button is ClickDispatcher case 11. */
class AccountDetailsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finishSetup()
    }
}
