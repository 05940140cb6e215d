package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent

import android.os.Bundle
import com.app.tgtg.R
import com.app.tgtg.activities.BaseActivity

/**
 * The tracking consent screen the privacy screen's tracking row opens (EU only).
 * No file describes its content yet, so it opens with its title and no more.
 */
class TrackingConsentActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.privacy_tracking_consent_title)
        finishSetup()
    }
}
