/*
 * Hub for the account settings: a titled toolbar with a back button and two rows. Each row starts
 * its detail screen through one private helper, so both rows open with the same slide-in
 * animation.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.o_2
import androidx.fragment.app.k0_2
import app.checkout.ClickDispatcher
import com.app.tgtg.R
import com.app.tgtg.activities.BaseActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.PaymentDetailActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileActivity

/**
 * The account screen the More tab's account row opens (ActionClickListener case 3): its rows open
 * the profile and the payment details; its back button is ClickDispatcher case 11.
 */
class AccountDetailsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_details)
        val toolbar = k0_2.b(findViewById(R.id.toolbar))
        toolbar.d.setText(R.string.account_details_title)
        toolbar.b.setOnClickListener(ClickDispatcher(11, this))
        // Both rows go through open, so a new row added the same way gets the same transition.
        o_2.setSafeOnClickListener(requireViewById<View>(R.id.miProfile)) { open(ProfileActivity::class.java) }
        o_2.setSafeOnClickListener(requireViewById<View>(R.id.miPaymentDetails)) { open(PaymentDetailActivity::class.java) }
        finishSetup()
    }

    /**
     * Starts the given screen with an explicit intent. The transition override has to come
     * directly after startActivity to apply to that launch.
     */
    private fun open(screen: Class<*>) {
        startActivity(Intent(this, screen))
        overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
    }
}
