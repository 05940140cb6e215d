package com.app.tgtg.activities.postpurchase.success.purchase

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.app.tgtg.R
import com.app.tgtg.activities.BaseActivity
import databinding.PurchaseSuccessBinding

/**
 * The screen after a purchase (R.layout.purchase_success). Its sharing buttons and overlay are not
 * joined yet; it opens with its title and the layout.
 */
class PurchaseSuccessActivity : BaseActivity() {

    lateinit var binding: PurchaseSuccessBinding

    val viewModel: PurchaseSuccessViewModel by lazy { ViewModelProvider(this)[PurchaseSuccessViewModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.purchase_success, null)
        binding = PurchaseSuccessBinding.bind(root)
        setContentView(binding.root)
        setTitle(R.string.purchase_success_title)
        finishSetup()
    }
}
