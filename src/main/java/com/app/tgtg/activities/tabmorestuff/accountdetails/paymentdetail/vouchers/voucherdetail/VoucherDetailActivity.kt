/*
 * Shows one voucher. The screen needs a voucher id in its intent and passes it to a loader run in
 * a coroutine. showVoucherDetails then fills the name and description and decides whether the
 * terms row shows. It also keeps the details in voucher. Without an id the screen closes at once.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.voucherdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.o_2
import androidx.activity.viewModels
import app.voucherdetail.BackPressedListener
import app.voucherdetail.FilterPopupListener
import app.voucherdetail.TermsClickListener
import app.voucherdetail.VoucherDetailsLoader
import com.app.tgtg.R
import com.app.tgtg.activities.BaseActivity
import com.app.tgtg.model.remote.voucher.FilteredStore
import com.app.tgtg.model.remote.voucher.response.VoucherDetails
import databinding.VoucherDetailBinding
import kotlinx.coroutines.launch

/**
 * One voucher (extra [EXTRA_VOUCHER_ID]): its name and description, where it can be used (a popup
 * lists the stores of a filtered voucher) and its terms page.
 */
class VoucherDetailActivity : BaseActivity() {

    lateinit var binding: VoucherDetailBinding

    val viewModel: VoucherDetailViewModel by viewModels()

    /** The voucher once loaded. */
    var voucher: VoucherDetails? = null

    /** The stores the voucher's filter lists, once loaded. */
    var filteredStores: Array<FilteredStore>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VoucherDetailBinding.bind(LayoutInflater.from(this).inflate(R.layout.voucher_detail, null))
        setContentView(binding.root)
        setTitle(R.string.voucher_detail_title)

        // The listeners are set before the id check, so they are in place even on the path that
        // finishes straight away.
        o_2.setSafeOnClickListener(binding.ivVoucherBack, BackPressedListener(this))
        o_2.setSafeOnClickListener(binding.tvVoucherTerms, TermsClickListener(this))
        o_2.setSafeOnClickListener(binding.tvVoucherFilter, FilterPopupListener(this))

        val voucherId = intent.getStringExtra(EXTRA_VOUCHER_ID)
        // A missing id closes the screen and returns before loading starts and before finishSetup
        // runs.
        if (voucherId == null) {
            finish()
            return
        }
        launch { VoucherDetailsLoader(this@VoucherDetailActivity, voucherId).load() }
        finishSetup()
    }

    /**
     * Keeps the details in voucher, hides the progress indicator and fills the texts. The terms
     * row shows only when termsLink is neither null nor empty.
     */
    fun showVoucherDetails(details: VoucherDetails) {
        voucher = details
        binding.voucherProgress.visibility = View.GONE
        binding.tvVoucherName.text = details.name
        binding.tvVoucherDescription.text = details.shortDescription
        binding.tvVoucherTerms.visibility = if (details.termsLink.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    companion object {
        /**
         * The key PaymentDetailActivity puts the voucher id under when a voucher row is tapped.
         */
        const val EXTRA_VOUCHER_ID = "VOUCHER_ID"
    }
}
