/*
 * Runs the sign-up terms screen for an email passed in the launching intent: it loads countries
 * through TermsAccessViewModel, picks a default and shows that country's terms and privacy links
 * in the embedded TermsConsentView. The view model holds the shared state (email and selected
 * country) and drives the screen through the navigation, countries and result streams observed in
 * onCreate. Country picks from the list come back through CountrySelectionListener into
 * updateCountry. The sign-up button's enabled state follows the consent view's onChecked callback,
 * and a tap sends a SignUpByEmailRequest built from the selected country and email.
 */
package com.app.tgtg.activities.login.terms

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.activity.o_2
import androidx.activity.viewModels
import com.app.tgtg.activities.BaseActivity
import com.app.tgtg.R
import com.app.tgtg.model.remote.Country
import com.app.tgtg.model.remote.user.requests.SignUpByEmailRequest
import app.checkout.ui.CountryListAdapter
import databinding.TermsAccessBinding
import events.EventObserver
import kotlinx.coroutines.launch
import app.gateway.local.AppSettingsManager
import app.gateway.local.LocationManager2
import app.gateway.local.PlatformManager
import navigation.NavigationRequest
import app.login.actions.TermsAccessViewModel
import observers.ConsumerObserver
import app.util.NetworkUtils

class TermsAccessActivity : BaseActivity() {

    private lateinit var binding: TermsAccessBinding

    private var countryAdapter: CountryListAdapter? = null

    /**
     * The factory only runs when the view model is first created, so it captures whether fine
     * location permission was granted at that moment; a later permission change does not reach it.
     */
    private val viewModel: TermsAccessViewModel by viewModels {
        TermsAccessViewModel.Factory(
            LocationManager2.getInstance(this).hasFineLocationPermission()
        )
    }

    companion object {
        /**
         * Keeps the view model and UI in step: it stores the country, resets the consent view
         * (whose setter unchecks the terms box) and fills the country field and links. A null
         * country shows the no-country text and empty link targets, whose taps only show a toast
         * in TermsConsentView. It reads binding, so it must run after onCreate has assigned it.
         */
        fun updateCountry(
            activity: TermsAccessActivity,
            country: Country?
        ) {
            activity.viewModel.selectedCountry = country
            activity.binding.apply {
                termsView.country = country
                if (country == null) {
                    etCountryText.text = activity.resources.getString(R.string.terms_no_country_selected)
                    termsView.setTermsLinks(activity, "", "")
                } else {
                    etCountryText.text = country.displayName
                    termsView.setTermsLinks(
                        activity,
                        country.termsUrl.orEmpty(),
                        country.privacyUrl.orEmpty()
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding has to be assigned here, before any observer or updateCountry call touches it.
        binding = TermsAccessBinding.bind(layoutInflater.inflate(R.layout.terms_access_view, null, false))
        setContentView(binding.root)
        // The extra may be absent, leaving email null; the sign-up tap then does nothing.
        viewModel.email = intent.getStringExtra("email")

        NetworkUtils.setStatusBarColor(window, this, android.R.color.white)
        binding.termsView.setMailConsentVisible(false)

        // Pushes the header below the top inset and lifts the content above the bottom inset.
        val handleInsets: (BaseActivity.InsetsValues) -> Unit = { insets ->
            NetworkUtils.setTopMargin(binding.header, insets.top)
            NetworkUtils.setBottomMargin(binding.content, insets.bottom)
        }
        val insetsObserver = ConsumerObserver(handleInsets)
        insetsSource().subscribeWithoutWeak(insetsObserver)
        observeInsets(insetsObserver)

        with(binding.termsView) {
            setMailConsentVisible(false)
            showCheckboxes()
            onChecked = {
                binding.btnSignup.isEnabled = it
            }
        }

        viewModel.navigationEvents.observe(this) {
            when (it) {
                is NavigationRequest -> {
                    val i = it.createIntent(this)
                    startActivity(i)
                    overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
                    // When the request asks to clear the task, this activity and those below it in
                    // the task with the same affinity are finished after the new one starts.
                    if (it.clearTask) {
                        finishAffinity()
                    }
                }
            }
        }

        viewModel.countries.observe(this) {
            binding.loading.visibility = View.GONE
            // The loading indicator is hidden for both outcomes. An empty list counts as a
            // failure: a generic error is shown and the screen is left; otherwise the adapter is
            // rebuilt from the list and the default country is applied through updateCountry.
            if (it.isEmpty()) {
                Toast.makeText(this, R.string.generic_err_undefined_error, Toast.LENGTH_SHORT).show()
                onBackPressedDispatcher.onBackPressed()
            } else {
                countryAdapter = CountryListAdapter(this, it, CountrySelectionListener(this))
                viewModel.selectedCountry = NetworkUtils.findDefaultCountry(this, it)
                updateCountry(this, viewModel.selectedCountry)
            }
        }

        // Only a status of 2 is acted on here: any message is shown and the screen is left; other
        // statuses are ignored.
        viewModel.result.observe(this, EventObserver { result ->
            if (result.status == 2) {
                result.message?.let { message ->
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                }
                onBackPressedDispatcher.onBackPressed()
            }
        })

        // Starts the load that feeds the countries observer above.
        viewModel.loadCountries()

        // Until countries load, countryAdapter is null, so tapping the country field does nothing;
        // afterwards the list is shown at Gravity.CENTER over the tapped view.
        o_2.setSafeOnClickListener(binding.etCountryText) { v -> countryAdapter?.showAtLocation(v, Gravity.CENTER, 0, 0) }

        o_2.setSafeOnClickListener(binding.btnSignup) {
            val country = viewModel.selectedCountry
            val userId = viewModel.email
            // Both a country and an email are required; if either is missing the tap is silently
            // ignored.
            if (country != null && userId != null) {
                val userService = viewModel.userService
                // optInTracking is true only when AppSettingsManager reports no opt-in prompt is
                // needed for the country's ISO code; consentOfferAuth is always sent as true.
                val request = SignUpByEmailRequest(
                    country.iso,
                    PlatformManager.platformName,
                    userId,
                    optInTracking = !AppSettingsManager.shouldPromptForOptIn(country.iso),
                    consentOfferAuth = true
                )
                // The sign-up runs in a coroutine launched on userService, with the view model
                // passed along with the request.
                userService.launch {
                    userService.signUpByEmail(viewModel, request)
                }
            }
        }

        o_2.setSafeOnClickListener(binding.btnBack) { onBackPressedDispatcher.onBackPressed() }

        // Records the sign-up screen view once per onCreate.
        AnalyticsTracker.track(AnalyticsEvent.SCREEN_USER_SIGNUP, null)
    }
}
