package com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail

import androidx.lifecycle.ViewModel
import app.gateway.local.PaymentDetailDao
import app.repository.VoucherRepository

/** Payment details: vouchers from the voucher repository; the DAO is set once built. */
class PaymentDetailViewModel(@JvmField val voucherRepository: VoucherRepository) : ViewModel() {

    lateinit var paymentDetailDao: PaymentDetailDao
}
