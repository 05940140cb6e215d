package com.app.tgtg.activities.postpurchase.notification

import android.os.Bundle
import android.view.View
import androidx.activity.j_2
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
        setContentView(R.layout.notification_explanation)
        setTitle(R.string.notification_explanation_title)
        findViewById<View>(R.id.btnTurnOn)!!.setOnClickListener { j_2(6, this).accept(it) }
        finishSetup()
    }
}
