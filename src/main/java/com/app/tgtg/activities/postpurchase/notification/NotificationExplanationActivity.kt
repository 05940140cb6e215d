package com.app.tgtg.activities.postpurchase.notification

import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.app.tgtg.R
import com.app.tgtg.activities.BaseActivity

/**
 * Explains why notifications help (the push opt-in prompt after the orders load, the debug
 * drawer). Its button asks for the notification permission on Android 13 and later; the answer
 * closes the screen.
 */
class NotificationExplanationActivity : BaseActivity() {

    lateinit var requestPermissionLauncher: ActivityResultLauncher<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { finish() }
        setTitle(R.string.notification_explanation_title)
        finishSetup()
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
