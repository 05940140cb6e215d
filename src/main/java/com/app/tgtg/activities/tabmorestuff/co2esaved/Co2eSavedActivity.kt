/*
 * Shows the user's CO2e-saved figure from Co2eSavedViewModel. The response fills one formatted
 * text with the amount and the bag count, and a failed fetch is shown through NetworkUtils.
 */
package com.app.tgtg.activities.tabmorestuff.co2esaved

import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import app.util.NetworkUtils
import app.util.PriceFormatUtils
import com.app.tgtg.R
import com.app.tgtg.activities.BaseActivity

/** The CO2e the user avoided with the bags collected (deep link "me/impact-co2", the More tab). */
class Co2eSavedActivity : BaseActivity() {

    val viewModel by viewModels<Co2eSavedViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_co2e_saved)
        setTitle(R.string.co2e_saved_title)
        // Non-null asserted: a layout without tvCo2eSaved throws here.
        val figure = findViewById<TextView>(R.id.tvCo2eSaved)!!
        viewModel.co2eSaved.observe(this) { saved ->
            figure.text = getString(R.string.co2e_saved_entry, PriceFormatUtils.formatNumber(saved.co2eSaved), saved.magicBagCount)
        }
        viewModel.error.observe(this) { NetworkUtils.showError(this, it) }
        // Called on every onCreate, so a recreated activity fetches again. Meanwhile the retained
        // LiveData delivers the last value again.
        viewModel.fetchCo2eSaved()
        finishSetup()
    }
}
