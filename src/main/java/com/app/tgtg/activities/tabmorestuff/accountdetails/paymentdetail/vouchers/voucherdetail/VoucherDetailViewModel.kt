/*
 * A view model that only holds the SavedStateHandle and VoucherRepository it is built with, adding
 * no state or methods.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.voucherdetail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import app.repository.VoucherRepository

class VoucherDetailViewModel(var savedStateHandle: SavedStateHandle, val voucherRepository: VoucherRepository) : ViewModel() {
}
