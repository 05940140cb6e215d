package com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.fragment.app.k0_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.lifecycle.viewModelScope
import app.adapters.ListAdapter
import app.checkout.coroutines.DeleteCardCoroutine
import app.databinding.PaymentDetailBinding
import app.mainscreen.ActionClickListener
import app.paymentmethods.PaymentMethodItem
import app.selvenex.ActivityStateObserver
import app.voucher.ui.VoucherItem
import com.app.tgtg.R
import com.app.tgtg.activities.BaseActivity
import com.app.tgtg.activities.checkout.viewmodels.EmbeddedCheckoutViewModel
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.voucherdetail.VoucherDetailActivity
import com.app.tgtg.model.remote.payment.PaymentMethods
import com.app.tgtg.util.NoScrollLayoutManager
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import kotlinx.coroutines.launch

/**
 * The user's payment details: the cards they saved while paying (the expired ones apart), each
 * with its remove button, and the payment types accepted. The list is the server's
 * (`api/paymentMethod/v1/`); it loads again once a card is removed. The user's vouchers are
 * listed as VoucherItem rows, each opening its details; the back button is ActionClickListener case 5.
 */
class PaymentDetailActivity : BaseActivity() {

    lateinit var binding: PaymentDetailBinding

    @JvmField
    var savedAdapter: ListAdapter<PaymentMethodItem>? = null

    @JvmField
    var expiredAdapter: ListAdapter<PaymentMethodItem>? = null

    private val viewModel: PaymentDetailViewModel by viewModels()

    /** Removing a card runs in the checkout's card store, as the checkout sheet does it. */
    private val cardViewModel: EmbeddedCheckoutViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PaymentDetailBinding.bind(layoutInflater.inflate(R.layout.payment_detail, null))
        setContentView(binding.root)
        val toolbar = k0_2.b(findViewById(R.id.toolbar))
        toolbar.d.setText(R.string.payment_details_title)
        toolbar.b.setOnClickListener(ActionClickListener(5, this))
        val vouchers = ItemAdapter<VoucherItem>()
        binding.rvActiveVouchers.layoutManager = LinearLayoutManager(this)
        binding.rvActiveVouchers.adapter = FastAdapter.with(vouchers).apply {
            onClickListener = { _, _, row, _ ->
                startActivity(Intent(this@PaymentDetailActivity, VoucherDetailActivity::class.java).putExtra(VoucherDetailActivity.EXTRA_VOUCHER_ID, row.voucher.id))
                true
            }
        }
        viewModel.vouchers.observe(this) { list -> vouchers.set(list.map(::VoucherItem)) }
        viewModel.loadVouchers()
        savedAdapter = ListAdapter()
        expiredAdapter = ListAdapter()
        binding.rvSavedCards.layoutManager = NoScrollLayoutManager(this)
        binding.rvSavedCards.adapter = savedAdapter
        binding.rvExpiredCards.layoutManager = NoScrollLayoutManager(this)
        binding.rvExpiredCards.adapter = expiredAdapter
        viewModel.paymentMethods.observe(this, ActivityStateObserver(5, this))
        viewModel.failed.observe(this) {
            Toast.makeText(this, R.string.generic_err_undefined_error, Toast.LENGTH_SHORT).show()
        }
        cardViewModel.deleteCardResult.value.observe(this) { (deleted, _) ->
            if (deleted) viewModel.loadPaymentMethods()
            else Toast.makeText(this, R.string.generic_err_undefined_error, Toast.LENGTH_SHORT).show()
        }
        viewModel.loadPaymentMethods()
        finishSetup()
    }

    /** Shows the "no saved cards" line instead of the list when the user has none. */
    fun setSavedEmpty(empty: Boolean) {
        binding.tvNoSavedCards.visibility = if (empty) View.VISIBLE else View.GONE
        binding.rvSavedCards.visibility = if (empty) View.GONE else View.VISIBLE
    }

    /** The remove button of a saved card. */
    fun deleteCard(card: PaymentMethods) {
        val index = savedAdapter?.itemList?.items?.indexOfFirst { it.paymentMethods == card } ?: -1
        cardViewModel.viewModelScope.launch(block = DeleteCardCoroutine(card, cardViewModel, index, null))
    }
}
