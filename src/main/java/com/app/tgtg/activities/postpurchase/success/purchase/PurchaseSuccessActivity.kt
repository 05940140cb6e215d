package com.app.tgtg.activities.postpurchase.success.purchase

import android.content.ActivityNotFoundException
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.checkout.ui.LoadingOverlay
import app.selvenex.ActivityStateObserver
import com.app.tgtg.R
import com.app.tgtg.activities.BaseActivity
import com.app.tgtg.services.sharing.SharingHelper
import com.facebook.CallbackManager
import databinding.PurchaseSuccessBinding

/**
 * The screen after a purchase (R.layout.purchase_success), opened by the payment sheet on a paid
 * order (extras "orderId", "itemId"). It holds what its share buttons use (the sharing helper, the
 * Facebook callback manager) and starts each share intent its view model posts.
 */
class PurchaseSuccessActivity : BaseActivity() {

    lateinit var binding: PurchaseSuccessBinding

    val viewModel: PurchaseSuccessViewModel by lazy { ViewModelProvider(this)[PurchaseSuccessViewModel::class.java] }

    /** Covers the screen while a share is prepared. */
    val loadingOverlay by lazy { LoadingOverlay(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.purchase_success, null)
        binding = PurchaseSuccessBinding.bind(root)
        setContentView(binding.root)
        setTitle(R.string.purchase_success_title)
        viewModel.sharingHelper = SharingHelper(this)
        viewModel.callbackManager = CallbackManager.Factory.create()
        viewModel.shareIntent.observe(this, Observer {
            try {
                startActivity(it)
            } catch (e: ActivityNotFoundException) {
                // The network's app is not installed: nothing to share with.
            }
            viewModel.isLoading.value = false
        })
        viewModel.isLoading.observe(this, ActivityStateObserver(4, this))
        finishSetup()
        // The success animation (badge, banner, then the texts and share row fading in).
        binding.root.post(androidx.activity.b_2(6, this))
    }

    override fun onDestroy() {
        super.onDestroy()
        loadingOverlay.cleanup()
    }
}
