package com.app.tgtg.activities.deeplink

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.background.BackgroundTask

/**
 * Opened with a tracked link: the link's redirect is read off the main thread and opened as its own VIEW intent, or the
 * splash screen when it leads nowhere (BackgroundTask, kind 1).
 */
class TrackDeepLinkActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Thread(BackgroundTask(intent.dataString, 1, this)).start()
    }
}
