package com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.addvoucher

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.VoucherRepository
import kotlinx.coroutines.launch

/** The add-voucher screen: its saved state and the voucher repository that adds a code. */
class AddVoucherViewModel(
    @JvmField val savedStateHandle: SavedStateHandle,
    @JvmField val voucherRepository: VoucherRepository
) : ViewModel() {

    /** Whether the last code sent was added (null until one is sent). */
    val added = MutableLiveData<Boolean?>()

    fun addVoucher(code: String) {
        viewModelScope.launch {
            added.value = try {
                voucherRepository.addVoucher(code).voucher != null
            } catch (e: Exception) {
                false
            }
        }
    }
}
