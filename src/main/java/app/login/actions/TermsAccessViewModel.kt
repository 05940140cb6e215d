package app.login.actions

import android.content.Intent
import android.net.Uri
import androidx.activity.o_2
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.gateway.local.AppSettingsManager
import app.gateway.local.PlatformManager
import app.gateway.local.UserDataManager
import app.login.LoginType
import app.result.ActionResult
import app.user.service.AuthByEmailContinuation
import app.user.service.FacebookLoginController
import app.user.service.GoogleSignInHelper
import app.user.service.UserService
import app.user.service.loginByThirdParty
import app.user.service.signUpByThirdParty
import app.util.NetworkUtils
import auth.AttemptResult
import com.app.tgtg.activities.login.SplashActivity
import com.app.tgtg.activities.login.email.EmailAccessActivity
import com.app.tgtg.activities.login.terms.TermsAccessActivity
import com.app.tgtg.R
import com.app.tgtg.model.remote.Country
import com.app.tgtg.model.remote.user.requests.EmailAuthenticateRequest
import com.app.tgtg.model.remote.user.requests.LoginByThirdPartyRequest
import com.app.tgtg.model.remote.user.requests.SignUpByThirdPartyRequest
import com.facebook.FacebookException
import com.app.tgtg.services.user.AuthPolling
import common.Resource
import kotlinx.coroutines.launch
import navigation.LoginNavigationEvent
import navigation.NavigationEvents
import navigation.NavigationRequest
import result.LoginResult

/**
 * View model of the login screens (landing, email access, sign-up). It listens to UserService's
 * login and sign-up outcomes and turns them into navigation and results for the screen.
 * [hasFineLocationPermission] is read when the screen is built.
 */
class TermsAccessViewModel(val hasFineLocationPermission: Boolean) : ViewModel(),
    UserService.UserEventListener {

    /** Builds the view model of the landing screen. */
    class AccessState(private val hasFineLocationPermission: Boolean) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            TermsAccessViewModel(hasFineLocationPermission) as T
    }

    /** Builds the view model of the email access and sign-up screens. */
    class Factory(private val hasFineLocationPermission: Boolean) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            TermsAccessViewModel(hasFineLocationPermission) as T
    }

    val userService = UserService

    var googleSignInHelper: GoogleSignInHelper? = null

    var facebookLoginController: FacebookLoginController? = null

    val loginResult = MutableLiveData<Resource<LoginResult>>()

    val navigationEvents = NavigationEvents()

    /** The onboarding's skip button (ClickDispatcher2 case 4); what skipping keeps is not described. */
    fun skipOnboarding() {}

    /** The email access screen's events; it hides its spinner on each. */
    val navigation: MutableLiveData<LoginNavigationEvent> get() = navigationEvents

    val attemptResult = MutableLiveData<Resource<AttemptResult>>()

    /** A failed sign-up or email login: status 2, with its message (the generic one when the code gives none). */
    val result = MutableLiveData<Resource<LoginResult>>()

    val countries = MutableLiveData<List<Country>>()

    var mailConsent = false

    var email: String? = null

    @JvmField var selectedCountry: Country? = null

    /** The provider of the running Google or Facebook login ("GOOGLE" or "FACEBOOK"), for its sign-up. */
    private var thirdPartyProvider: String? = null

    /** Set once a Google or Facebook account is being signed up: its login is a new user's. */
    private var signingUp = false

    /**
     * Starts the login of the given kind: "Email", "Google" or "Facebook". The landing screen
     * gives the Google helper and the Facebook controller; their sign-in answers reach
     * LoginActivity.onActivityResult, which hands them back here.
     */
    fun login(type: String) {
        when (type) {
            "Email" -> navigationEvents.post(NavigationRequest(EmailAccessActivity::class.java))
            "Google" -> googleSignInHelper?.let { helper ->
                helper.callback = object : GoogleSignInHelper.GoogleSignInCallback {
                    override fun onTokenReceived(token: String) = loginByThirdParty("GOOGLE", token)
                    override fun onSignInFailed() = onErrorCodeReceived(R.string.generic_err_undefined_error)
                }
                helper.activity.startActivityForResult(helper.signInClient.signInIntent, 4321)
            }
            "Facebook" -> facebookLoginController?.let { controller ->
                controller.callback = object : FacebookLoginController.FacebookLoginCallback {
                    override fun onLoginSuccess(token: String) = loginByThirdParty("FACEBOOK", token)
                    override fun onLoginError(error: FacebookException) = onErrorCodeReceived(R.string.generic_err_undefined_error)
                    override fun onLoginCancel() = loginResult.postValue(Resource(LoginResult(4, null)))
                }
                controller.loginButton.performClick()
            }
        }
    }

    private fun loginByThirdParty(provider: String, token: String) {
        thirdPartyProvider = provider
        userService.launch { userService.loginByThirdParty(this@TermsAccessViewModel, LoginByThirdPartyRequest(provider, token)) }
    }

    suspend fun authenticate(request: EmailAuthenticateRequest) {
        AuthByEmailContinuation(this, request).run()
    }

    /** The countries of the app settings, sorted; a new install's start has not fetched them yet, so they are fetched first. */
    fun loadCountries() {
        if (AppSettingsManager.instance.getSortedCountries().isNotEmpty()) {
            countries.value = AppSettingsManager.instance.getSortedCountries()
        } else userService.launch {
            userService.refreshAppSettings()
            countries.value = AppSettingsManager.instance.getSortedCountries()
        }
    }

    override fun onLoginTerms() {
        navigationEvents.post(NavigationRequest(TermsAccessActivity::class.java, mapOf<String, Any?>("email" to email)))
    }

    override fun onLoginSuccess(type: LoginType, method: String) {
        navigationEvents.post(NavigationRequest(SplashActivity::class.java, mapOf("LOGGED_IN_NEW_USER" to signingUp), clearTask = true))
    }

    override fun onError(messageResId: Int?) {
        result.postValue(Resource(LoginResult(2, UserDataManager.context?.getString(messageResId ?: R.string.generic_err_undefined_error))))
    }

    override fun onTooManyRequests() {
        attemptResult.postValue(Resource(AttemptResult(8)))
    }

    /** The login mail is sent: waits until its link is opened (AuthPolling then sends the user on). */
    override fun onWaitForPolling(pollingId: String, email: String) {
        UserDataManager.context?.let { AuthPolling.startPolling(it) }
    }
    /** The address signs in at its partner site, which opens the app again with a partnerlogin link. */
    override fun onPartnerRedirect(url: String, email: String) {
        o_2.appsettings.edit().putBoolean("partnerLoginOngoing", true).apply()
        UserDataManager.context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
    /** A failed Google or Facebook login (code: its message) or sign-up (onStatusCodeReceived) goes to the landing screen. */
    override fun onErrorCodeReceived(code: Int?) = onStatusCodeReceived(code)
    override fun onStatusCodeReceived(code: Int?) {
        loginResult.postValue(Resource(LoginResult(2, code?.let { UserDataManager.context?.getString(it) })))
    }
    override fun onEmailChanged(oldEmail: String, newEmail: String) {}
    override fun onOrderResult(result: ActionResult, message: String) {}
    override fun onPaymentResult(result: ActionResult, message: String) {}
    override fun onLoggedOut() {}
    override fun onSessionExpired() {}

    /**
     * The Google or Facebook account has no user yet: signs it up, in the country the device is in
     * (the app settings' countries, fetched first on a new install).
     */
    override fun onTokenRefreshed(accessToken: String?) {
        signingUp = true
        userService.launch {
            if (AppSettingsManager.instance.getSortedCountries().isEmpty()) userService.refreshAppSettings()
            val country = UserDataManager.context?.let { NetworkUtils.findDefaultCountry(it, AppSettingsManager.instance.getSortedCountries()) }
            val request = SignUpByThirdPartyRequest(
                thirdPartyProvider, accessToken, country?.iso, PlatformManager.platformName,
                optInTracking = country != null && !AppSettingsManager.shouldPromptForOptIn(country.iso),
                consentOfferAuth = true
            )
            userService.signUpByThirdParty(this@TermsAccessViewModel, request)
        }
    }
    override fun onCredentialsSaved(email: String, password: String) {}
    override fun onUserNameChanged(firstName: String, lastName: String) {}
    override fun onUserSettingsChanged(size: Int?) {}
    override fun onCountChanged(int: Int?) {}
}
