package app.login.actions

import android.content.Intent
import android.net.Uri
import androidx.activity.o_2
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.gateway.local.AppSettingsManager
import app.gateway.local.UserDataManager
import app.login.LoginType
import app.result.ActionResult
import app.user.service.AuthByEmailContinuation
import app.user.service.FacebookLoginController
import app.user.service.GoogleSignInHelper
import app.user.service.UserService
import auth.AttemptResult
import com.app.tgtg.activities.login.SplashActivity
import com.app.tgtg.activities.login.email.EmailAccessActivity
import com.app.tgtg.activities.login.terms.TermsAccessActivity
import com.app.tgtg.model.remote.Country
import com.app.tgtg.model.remote.user.requests.EmailAuthenticateRequest
import com.app.tgtg.services.user.AuthPolling
import common.Resource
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

    /** The email access screen's events; it hides its spinner on each. */
    val navigation: MutableLiveData<LoginNavigationEvent> get() = navigationEvents

    val attemptResult = MutableLiveData<Resource<AttemptResult>>()

    /** Sign-up outcome: status 2 is a failure, with its message when there is one. */
    val result = MutableLiveData<Resource<LoginResult>>()

    val countries = MutableLiveData<List<Country>>()

    var mailConsent = false

    var email: String? = null

    var country: Country? = null

    /** Starts the login of the given kind: "Email", "Google" or "Facebook". */
    fun login(type: String) {
        when (type) {
            "Email" -> navigationEvents.post(NavigationRequest(EmailAccessActivity::class.java))
        }
    }

    suspend fun authenticate(request: EmailAuthenticateRequest) {
        AuthByEmailContinuation(this, request).run()
    }

    /** The countries of the app settings, sorted. */
    fun loadCountries() {
        countries.value = AppSettingsManager.instance.getSortedCountries()
    }

    override fun onLoginTerms() {
        navigationEvents.post(NavigationRequest(TermsAccessActivity::class.java, mapOf<String, Any?>("email" to email)))
    }

    override fun onLoginSuccess(type: LoginType, method: String) {
        navigationEvents.post(NavigationRequest(SplashActivity::class.java, clearTask = true))
    }

    override fun onError(messageResId: Int?) {
        result.postValue(Resource(LoginResult(2, messageResId?.let { UserDataManager.context?.getString(it) })))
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
    override fun onErrorCodeReceived(code: Int?) {}
    override fun onStatusCodeReceived(code: Int?) {}
    override fun onEmailChanged(oldEmail: String, newEmail: String) {}
    override fun onOrderResult(result: ActionResult, message: String) {}
    override fun onPaymentResult(result: ActionResult, message: String) {}
    override fun onLoggedOut() {}
    override fun onSessionExpired() {}
    override fun onTokenRefreshed(token: String) {}
    override fun onCredentialsSaved(email: String, password: String) {}
    override fun onUserNameChanged(firstName: String, lastName: String) {}
    override fun onUserSettingsChanged(size: Int?) {}
    override fun onCountChanged(int: Int?) {}
}
