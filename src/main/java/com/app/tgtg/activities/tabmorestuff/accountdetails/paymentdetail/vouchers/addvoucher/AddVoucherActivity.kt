package com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.addvoucher

import android.os.Bundle
import com.app.tgtg.R
import com.app.tgtg.activities.BaseActivity

/**
 * Adds a voucher by its code (deep link "campaigncode", extra "code").
 * No file describes its content yet, so it opens with its title and no more.
 */
class AddVoucherActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.add_voucher_title)
        finishSetup()
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
