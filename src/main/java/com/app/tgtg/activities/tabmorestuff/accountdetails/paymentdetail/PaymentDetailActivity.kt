package com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.k0_2
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.PaymentDetailBinding
import app.mainscreen.ActionClickListener
import app.voucher.ui.VoucherItem
import com.app.tgtg.R
import com.app.tgtg.activities.BaseActivity
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter

/**
 * The payment details the account screen opens: the user's vouchers (VoucherItem rows); its back
 * button is ActionClickListener case 5. Saved cards are not listed (README).
 */
class PaymentDetailActivity : BaseActivity() {

    lateinit var binding: PaymentDetailBinding

    val viewModel: PaymentDetailViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PaymentDetailBinding.bind(layoutInflater.inflate(R.layout.payment_detail, null, false))
        setContentView(binding.root)
        val toolbar = k0_2.b(findViewById(R.id.toolbar))
        toolbar.d.setText(R.string.payment_details_title)
        toolbar.b.setOnClickListener(ActionClickListener(5, this))
        val vouchers = ItemAdapter<VoucherItem>()
        binding.rvActiveVouchers.layoutManager = LinearLayoutManager(this)
        binding.rvActiveVouchers.adapter = FastAdapter.with(vouchers)
        viewModel.vouchers.observe(this) { list ->
            binding.loadingAnimation.visibility = View.GONE
            binding.scrollView.visibility = View.VISIBLE
            // No saved card is listed, so none shows as expired.
            binding.expiredLayout.visibility = View.GONE
            vouchers.set(list.map(::VoucherItem))
        }
        viewModel.loadVouchers()
        finishSetup()
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
