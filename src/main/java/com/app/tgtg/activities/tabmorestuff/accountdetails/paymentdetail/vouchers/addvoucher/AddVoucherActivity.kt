package com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.addvoucher

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.o_2
import androidx.activity.viewModels
import app.mainscreen.ActionConsumer
import app.util.TextWatcherHelper
import com.app.tgtg.R
import com.app.tgtg.activities.BaseActivity
import databinding.ActivityAddVoucherBinding
import tasks.DispatchRunnable

/**
 * Adds a voucher by its code (deep link "campaigncode", extra "code"): an added voucher closes the
 * screen (the main screen's banner shows it), a refused code shows the error.
 */
class AddVoucherActivity : BaseActivity() {

    lateinit var binding: ActivityAddVoucherBinding

    private val viewModel: AddVoucherViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddVoucherBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.d.setText(R.string.add_voucher_title)
        // The code a campaign link carries (SplashActivity) is filled in.
        intent.getStringExtra("code")?.let { binding.codeInput.setText(it) }
        binding.toolbar.b.setOnClickListener { ActionConsumer(6, this).accept(it) }
        binding.codeInput.addTextChangedListener(TextWatcherHelper { binding.status.visibility = View.GONE })
        o_2.setSafeOnClickListener(binding.btnAdd) {
            val code = binding.codeInput.text.toString().trim()
            if (code.isEmpty()) binding.status.visibility = View.VISIBLE else viewModel.addVoucher(code)
        }
        viewModel.added.observe(this) { added ->
            if (added == true) finish() else if (added == false) binding.status.visibility = View.VISIBLE
        }
        setTitle(R.string.add_voucher_title)
        finishSetup()
    }

    override fun onResume() {
        super.onResume()
        // The field takes focus and the keyboard once the window shows.
        Handler(Looper.getMainLooper()).postDelayed(DispatchRunnable(10, this), 500L)
    }
}
