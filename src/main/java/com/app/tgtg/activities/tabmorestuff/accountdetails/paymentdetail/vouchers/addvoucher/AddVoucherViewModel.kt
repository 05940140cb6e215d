package com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.addvoucher

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.repository.VoucherRepository

/** The add-voucher screen: its saved state and the voucher repository that adds a code. */
class AddVoucherViewModel(
    @JvmField val savedStateHandle: SavedStateHandle,
    @JvmField val voucherRepository: VoucherRepository
) : ViewModel()
