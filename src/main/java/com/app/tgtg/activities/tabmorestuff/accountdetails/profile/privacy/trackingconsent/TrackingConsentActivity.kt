/*
 * Shows the tracking consent screen. The accept-all, necessary-only and toolbar back clicks go to
 * shared listener classes that hold this activity. Each category header opens
 * TrackingConsentDetailActivity with a CookieDetailsModel built here. The consent itself lives in
 * TrackingConsentViewModel's consentState: applyConsent reads it to set the crash reporter's user
 * id, and finishConsent ends the screen with RESULT_OK. updateTracking and closeScreen only
 * forward to those two.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.r_2
import androidx.activity.viewModels
import androidx.fragment.app.k0_2
import app.common.TrackingCookieCategories
import app.gateway.local.UserDataManager
import app.mainscreen.ActionClickListener
import com.adyen.checkout.card.MultiActionClickListener
import com.adyen.checkout.card.NavigationClickListener
import com.app.tgtg.R
import com.app.tgtg.activities.BaseActivity
import consentmodel.CookieDetailsModel
import crash.CrashReporter

/**
 * The tracking consent screen the privacy screen's tracking row opens: the categories (each opens
 * its details), accept all and necessary only, which store the consent as the consent sheet does.
 */
class TrackingConsentActivity : BaseActivity() {

    val viewModel: TrackingConsentViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tracking_consent)
        setTitle(R.string.privacy_tracking_consent_title)
        val toolbar = k0_2.b(requireViewById<View>(R.id.toolbar))
        toolbar.d.setText(R.string.privacy_tracking_consent_title)
        toolbar.b.setOnClickListener(ActionClickListener(7, this))
        requireViewById<View>(R.id.btnAcceptAll).setOnClickListener(MultiActionClickListener(9, this))
        requireViewById<View>(R.id.btnNecessaryOnly).setOnClickListener(NavigationClickListener(10, this))
        // Each header builds its model from a key, a header resource, a description resource and
        // its two cookie categories. The detail screen shows the header as its title and lists the
        // categories under the description.
        requireViewById<View>(R.id.tvBasicDataHeader).setOnClickListener {
            openDetails(CookieDetailsModel(
                "BASIC_DATA_COLLECTION",
                R.string.privacy_tracking_consent_technically_necessary_header,
                R.string.privacy_tracking_consent_technically_necessary_detail_description,
                r_2.j(arrayOf(TrackingCookieCategories.basicDataFirst(), TrackingCookieCategories.basicDataSecond()))
            ))
        }
        requireViewById<View>(R.id.tvMarketingHeader).setOnClickListener {
            openDetails(CookieDetailsModel(
                "MARKETING",
                R.string.privacy_tracking_consent_marketing_header,
                R.string.privacy_tracking_consent_marketing_detail_description,
                r_2.j(arrayOf(TrackingCookieCategories.marketingFirst(), TrackingCookieCategories.marketingSecond()))
            ))
        }
        finishSetup()
    }

    /**
     * The model goes as a parcelable extra under "Details", the key the detail screen reads back.
     * Any other key would make that screen throw on its non-null assertion.
     */
    private fun openDetails(details: CookieDetailsModel) {
        startActivity(Intent(this, TrackingConsentDetailActivity::class.java).putExtra("Details", details))
    }

    /** Hands the stored consent to the trackers: crash reports name the user only with basic data collection allowed. */
    fun applyConsent() {
        // The non-null assertion holds because the view model fills consentState when it is
        // created. The user id may be null: with the Crashlytics flag off or no id, an empty
        // string is passed instead.
        val userId = UserDataManager.getInstance().user.userId
        CrashReporter.getInstance().setUserId(if (viewModel.consentState.value!!.isFirebaseCrashlyticsEnabled && userId != null) userId else "")
    }

    fun updateTracking() = applyConsent()

    fun finishConsent() {
        // Sets RESULT_OK before finishing, so a screen that started this one for a result receives
        // it.
        setResult(RESULT_OK)
        finish()
    }

    fun closeScreen() = finishConsent()
}
