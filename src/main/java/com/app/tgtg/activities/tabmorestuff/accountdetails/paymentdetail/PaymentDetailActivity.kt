package com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail

import android.os.Bundle
import com.app.tgtg.activities.BaseActivity

/** The payment details screen; its back button is ActionClickListener case 5. */
class PaymentDetailActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finishSetup()
    }
}
