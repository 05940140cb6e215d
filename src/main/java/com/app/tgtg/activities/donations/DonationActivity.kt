package com.app.tgtg.activities.donations

import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.DialogFragment
import app.checkout.EmbeddedCheckoutFragment
import app.helpers.BottomSheetHelper
import app.util.NetworkUtils
import com.app.tgtg.R
import com.app.tgtg.activities.BaseActivity
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.activities.itemview.ItemViewViewModel
import com.app.tgtg.model.remote.discover.response.Donation

/**
 * A donation to a cause: the discover donation card (extra "donation", the country's donation) or
 * a resumed payment flow (extra "itemId", with "resumePaymentFlow", whose sheet pays again at once). The donation's item is loaded and the checkout sheet
 * opens over the screen for it, as a donation (its options are one, two or three times the item's
 * price).
 */
class DonationActivity : BaseActivity() {

    private val viewModel: ItemViewViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.donation_title)
        finishSetup()
        viewModel.item.observe(this) { item ->
            if (NetworkUtils.isAvailable(item)) {
                // A resumed payment flow goes on paying on the checkout step (the sheet's show_dialog path).
                val sheet = if (intent.getBooleanExtra("resumePaymentFlow", false)) {
                    EmbeddedCheckoutFragment.newCancelInstance(item, SOURCE, RETURN_URL, true)
                } else {
                    EmbeddedCheckoutFragment.newInstance(item, SOURCE, RETURN_URL, null)
                }
                ItemViewActivity.showCheckout(this, sheet)
            }
        }
        if (savedInstanceState == null) {
            val donation = intent.getParcelableExtra<Donation>("donation")
            viewModel.savedStateHandle[BottomSheetHelper.EXTRA_ITEM_ID] = donation?.itemId ?: intent.getStringExtra("itemId")
            viewModel.loadItem()
        }
    }

    /**
     * A third-party payment was cancelled while it waited ([orderId] the order it was for): the
     * checkout opens again on its checkout step, so the user can pay another way.
     */
    fun onPaymentCancelled(orderId: String?) {
        val item = viewModel.item.value ?: return
        (supportFragmentManager.findFragmentByTag(ItemViewActivity.CHECKOUT_FRAGMENT) as? DialogFragment)?.dismiss()
        supportFragmentManager.executePendingTransactions()
        ItemViewActivity.showCheckout(this, EmbeddedCheckoutFragment.newCancelInstance(item, SOURCE, RETURN_URL, false))
    }

    companion object {
        const val SOURCE = "donation"

        /** The return URL of a donation's payment; SplashActivity resumes any other than the item screen's here. */
        const val RETURN_URL = "adyencheckout://com.example.shop.donation"
    }
}
