package com.app.tgtg.activities.postpurchase.emailexplanation

import android.content.DialogInterface
import android.os.Bundle
import com.app.tgtg.R
import com.app.tgtg.activities.BaseActivity

/**
 * Explains why the newsletter is worth having (the newsletter opt-in prompt after the orders load,
 * the debug drawer). No file describes its content beyond the choice list its click opens
 * ([values], answered through [selection]), so it opens with its title and no more.
 */
class EmailExplanationActivity : BaseActivity() {

    /** The choices the screen's list offers; null until the screen has them. */
    @JvmField
    var values: ArrayList<String>? = null

    /** Receives the index the user picks from [values]. */
    @JvmField
    val selection = DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.email_explanation_title)
        finishSetup()
    }
}
