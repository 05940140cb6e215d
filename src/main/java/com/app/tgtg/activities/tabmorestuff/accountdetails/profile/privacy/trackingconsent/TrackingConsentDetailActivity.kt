/*
 * Shows one tracking category's details, taken from the CookieDetailsModel parcelable in the
 * "Details" extra. The header becomes the title and the toolbar text, and the description is
 * followed by the categories.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.IntentCompat
import androidx.fragment.app.k0_2
import app.checkout.ClickDispatcher
import com.app.tgtg.R
import com.app.tgtg.activities.BaseActivity
import consentmodel.CookieDetailsModel

/** A tracking category's details (extra "Details"): what it is for and what it tracks; its back button is ClickDispatcher case 15. */
class TrackingConsentDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tracking_consent_detail)
        // The extra is required: without it the non-null assertion throws and the screen fails to
        // open.
        val details = IntentCompat.getParcelableExtra(intent, "Details", CookieDetailsModel::class.java)!!
        setTitle(details.header)
        val toolbar = k0_2.b(requireViewById<View>(R.id.toolbar))
        toolbar.d.setText(details.header)
        toolbar.b.setOnClickListener(ClickDispatcher(15, this))
        // The text is the description, a blank line, then one category per line. For example,
        // description "D" with categories A and B gives "D\n\nA\nB".
        requireViewById<TextView>(R.id.tvDetails).text =
            getString(details.description) + "\n\n" + details.categories.joinToString("\n")
        finishSetup()
    }
}
