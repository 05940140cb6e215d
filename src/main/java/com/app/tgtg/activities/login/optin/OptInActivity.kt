package com.app.tgtg.activities.login.optin

import android.os.Bundle
import com.app.tgtg.R
import com.app.tgtg.activities.BaseActivity

/**
 * Asks for newsletter or push consent after sign-in (extras "OPT_IN_TYPE", "OPT_IN_CONTEXT").
 * No file describes its content yet, so it opens with its title and no more.
 */
class OptInActivity : BaseActivity() {

    /** Opened from a push (a re-opt-in push), with no new opt-ins asked for: what its navigation observer reads. */
    @JvmField var fromPush = false
    @JvmField var newOptIns = false
    @JvmField var reOptIn = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.opt_in_title)
        finishSetup()
    }

    companion object {
        const val CLASS_ID = 0

        /** The stability marker the compiler gives each class; read by FunctionConsumer. */
        @JvmField
        var stable: Int = 0
    }
}
