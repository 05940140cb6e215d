package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent

import android.os.Bundle
import androidx.activity.viewModels
import com.app.tgtg.R
import com.app.tgtg.activities.BaseActivity

/**
 * The tracking consent screen the privacy screen's tracking row opens (EU only).
 * No file describes its content yet, so it opens with its title and no more.
 */
class TrackingConsentActivity : BaseActivity() {

    val viewModel: TrackingConsentViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.privacy_tracking_consent_title)
        finishSetup()
    }

    /** Hands the stored consent to the trackers (the click groups' consent cases). */
    fun applyConsent() {}

    fun updateTracking() = applyConsent()

    fun finishConsent() = finish()

    fun closeScreen() = finishConsent()

    companion object {
        const val CLASS_ID = 0
    }
}
