package com.app.tgtg.activities.postpurchase.phoneexplanation

import android.content.DialogInterface
import android.os.Bundle
import com.app.tgtg.R
import com.app.tgtg.activities.BaseActivity

/**
 * Explains why a phone number helps the store reach the user (the debug drawer). No file describes
 * its content beyond the choice list its click opens ([options], answered through [selection]),
 * so it opens with its title and no more.
 */
class PhoneExplanationActivity : BaseActivity() {

    /** The choices the screen's list offers; null until the screen has them. */
    @JvmField
    var options: ArrayList<String>? = null

    /** Receives the index the user picks from [options]. */
    @JvmField
    val selection = DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.phone_explanation_title)
        finishSetup()
    }
}
