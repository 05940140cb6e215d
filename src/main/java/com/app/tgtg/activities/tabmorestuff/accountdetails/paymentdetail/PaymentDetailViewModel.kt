package com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.gateway.local.PaymentDetailDao
import app.repository.VoucherRepository
import com.app.tgtg.model.remote.voucher.Voucher
import kotlinx.coroutines.launch

/** Payment details: vouchers from the voucher repository; the DAO is set once built. */
class PaymentDetailViewModel(@JvmField val voucherRepository: VoucherRepository) : ViewModel() {

    lateinit var paymentDetailDao: PaymentDetailDao

    val vouchers = MutableLiveData<List<Voucher>>()

    /** Asks for the user's vouchers; a failed request lists none. */
    fun loadVouchers() {
        viewModelScope.launch { vouchers.value = runCatching { voucherRepository.listVouchers() }.getOrDefault(emptyList()) }
    }
}
