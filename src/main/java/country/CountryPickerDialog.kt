package country

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.checkout.ui.CountryListAdapter
import app.login.actions.TermsAccessViewModel
import com.app.tgtg.model.remote.Country
import databinding.OnboardingBinding

/**
 * A country picker over the sign-up screen (the issuer-list observer's case 4 fills it once the
 * countries load): only the members that case reads. No screen of this build opens it; the terms
 * screen picks its country with its own list.
 */
class CountryPickerDialog : DialogFragment() {

    @JvmField var binding: OnboardingBinding? = null

    @JvmField var adapter: CountryListAdapter? = null

    fun getViewModel(): TermsAccessViewModel =
        ViewModelProvider(requireActivity(), TermsAccessViewModel.Factory(false))[TermsAccessViewModel::class.java]

    /** The country now chosen (the view model holds it; this picker's view has no field for it). */
    fun showSelectedCountry(country: Country?) = Unit

    /** A country tapped in the list becomes the chosen one. */
    class CountrySelectedListener(private val dialog: CountryPickerDialog) : CountryListAdapter.Listener {
        override fun onCountrySelected(country: Country) {
            dialog.getViewModel().selectedCountry = country
            dialog.showSelectedCountry(country)
            dialog.dismissAllowingStateLoss()
        }
    }
}
