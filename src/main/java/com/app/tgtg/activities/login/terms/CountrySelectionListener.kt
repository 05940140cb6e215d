/*
 * Forwards a country picked in the country list to TermsAccessActivity.updateCountry for the
 * owning activity.
 */
package com.app.tgtg.activities.login.terms

import com.app.tgtg.model.remote.Country
import app.checkout.ui.CountryListAdapter

class CountrySelectionListener(
    val activity: TermsAccessActivity
): CountryListAdapter.Listener {
    override fun onCountrySelected(country: Country) {
        TermsAccessActivity.updateCountry(activity, country)
    }
}
