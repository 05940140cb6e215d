package app.more

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.o_2
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.ViewModelProvider
import app.checkout.ClickDispatcher
import app.checkout.ClickDispatcher2
import app.checkout.ui.LoadingOverlay
import app.discover.MainTabFragment
import app.format.DisplayFormat
import app.gateway.local.UserDataManager
import app.mainscreen.ActionClickListener
import app.util.PriceFormatUtils
import com.app.tgtg.R
import com.app.tgtg.activities.main.fragments.morestuff.FragmentMoreViewModel
import com.app.tgtg.activities.tabmorestuff.co2esaved.Co2eSavedActivity
import com.app.tgtg.activities.tabmorestuff.moneysaved.MoneySavedActivity
import com.adyen.checkout.card.MultiActionClickListener
import com.adyen.checkout.card.NavigationClickListener

/**
 * The More tab: the user's impact (bags, money and CO2e saved; the last two open their screens),
 * then the rows to the account, help, terms, blog and the business-mode switch, whose click
 * handlers are the merged click groups' cases (ActionClickListener 3, ClickDispatcher 8,
 * ClickDispatcher2 6, MultiActionClickListener 7, NavigationClickListener 4).
 */
class MoreFragment : MainTabFragment() {
    lateinit var viewModel: FragmentMoreViewModel

    /** The spinner shown while the business mode switches; made on the first switch. */
    var loadingOverlay: LoadingOverlay? = null

    private var businessModeSwitch: SwitchCompat? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_more, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this)[FragmentMoreViewModel::class.java]
        val bags = view.findViewById<TextView>(R.id.tvImpactBags)!!
        val money = view.findViewById<TextView>(R.id.tvImpactMoney)!!
        val co2e = view.findViewById<TextView>(R.id.tvImpactCo2e)!!
        viewModel.impact.observe(viewLifecycleOwner) { impact ->
            bags.text = getString(R.string.more_impact_bags, impact.magicBagCount)
            // Until an order is collected there is no amount (nor its currency) to show.
            money.visibility = if (impact.moneySaved == null) View.GONE else View.VISIBLE
            money.text = getString(R.string.more_impact_money, DisplayFormat.formatPrice(impact.moneySaved, 1))
            co2e.text = getString(R.string.more_impact_co2e, PriceFormatUtils.formatNumber(impact.co2eSaved))
        }
        money.setOnClickListener { startActivity(Intent(requireContext(), MoneySavedActivity::class.java)) }
        co2e.setOnClickListener { startActivity(Intent(requireContext(), Co2eSavedActivity::class.java)) }
        view.findViewById<View>(R.id.rowAccount)!!.setOnClickListener(ActionClickListener(3, this))
        view.findViewById<View>(R.id.rowHelp)!!.setOnClickListener(ClickDispatcher(8, this))
        view.findViewById<View>(R.id.rowTerms)!!.setOnClickListener(ClickDispatcher2(6, this))
        view.findViewById<View>(R.id.rowBlog)!!.setOnClickListener(MultiActionClickListener(7, this))
        businessModeSwitch = view.findViewById(R.id.businessModeSwitch)
        businessModeSwitch!!.setOnClickListener(NavigationClickListener(4, this))
        // Until the user switches it, the mode follows the account's own setting.
        updateBusinessMode(o_2.settings.getBoolean("isBusinessMode", UserDataManager.getSettings().isBusiness))
        viewModel.fetchImpact()
    }

    fun updateBusinessMode(businessMode: Boolean) {
        businessModeSwitch?.isChecked = businessMode
    }

    fun showMessage(message: Int) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    fun showError(message: Int) = showMessage(message)
}
