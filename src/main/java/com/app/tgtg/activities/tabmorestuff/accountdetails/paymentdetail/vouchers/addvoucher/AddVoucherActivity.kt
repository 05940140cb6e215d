package com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.addvoucher

import android.os.Bundle
import com.app.tgtg.R
import com.app.tgtg.activities.BaseActivity
import databinding.ActivityAddVoucherBinding

/**
 * Adds a voucher by its code (deep link "campaigncode", extra "code").
 * No file describes its content beyond the code field, so it opens with its title and that field.
 */
class AddVoucherActivity : BaseActivity() {

    lateinit var binding: ActivityAddVoucherBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddVoucherBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The code a campaign link carries (SplashActivity) is filled in.
        intent.getStringExtra("code")?.let { binding.codeInput.setText(it) }
        setTitle(R.string.add_voucher_title)
        finishSetup()
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
