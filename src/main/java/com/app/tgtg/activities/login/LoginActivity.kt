/*
 * Shows the login landing screen and sends each of the email, Facebook and Google buttons to its
 * own click listener, while a TermsAccessViewModel holds the sign-in helpers, login result and
 * navigation events. onCreate has to run first, because it stores the GoogleSignInHelper and
 * FacebookLoginController on the view model, and onActivityResult later reads them back. Results
 * with request code 4321 become a Google Tasks result, which reaches the helper's callback as
 * either an ID token or a failure. Every other request code is passed to the Facebook callback
 * manager. Landing texts arrive through a subscription, and navigation and login results arrive
 * through view-model LiveData.
 */
package com.app.tgtg.activities.login

import android.content.Intent
import android.os.Bundle
import androidx.activity.o_2
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.checkout.ui.PopupMenuHolder
import app.login.actions.EmailLoginClickListener
import app.login.actions.FacebookLoginClickListener
import app.login.actions.GoogleLoginClickListener
import auth.LoginBaseActivity
import app.login.actions.LoginNavigationAction
import auth.NavigationObserver
import app.login.actions.TermsAccessViewModel
import app.user.service.FacebookLoginController
import app.user.service.GoogleSignInHelper
import android.widget.Toast
import com.facebook.FacebookSdk
import com.facebook.login.widget.LoginButton
import com.google.android.gms.tasks.Tasks
import events.EventObserver
import com.app.tgtg.R
import com.app.tgtg.customview.LandingContinueButton
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import common.Resource
import content.LandingContent
import databinding.ActivityLoginBinding
import com.google.android.gms.common.internal.ApiExceptionUtil as ApiExceptions
import app.core.FunctionConsumer
import first.ScreenInjector
import app.gateway.local.LocationManager2 as LocationManager
import observers.ConsumerObserver
import result.LoginResult
import signin.SignInResult
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker as EventTrackingManager
import app.util.bindButtonText
import app.util.bindText
import app.util.hasNavigationBar
import app.util.setStatusBarColor
import views.ViewFinder

class LoginActivity : LoginBaseActivity() {
    /**
     * Must be set before viewModel is first touched, because the view-model factory reads
     * hasFineLocationPermission from it.
     */
    lateinit var locationManager: LocationManager

    /**
     * Used in onCreate to report the landing screen, so it must already be assigned by then, or
     * Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var eventTrackingManager: EventTrackingManager

    lateinit var binding: ActivityLoginBinding

    /**
     * Stays null when the intent has no extras, and becomes false when extras exist but lack
     * "FROM_DEEP_LINK", since getBoolean defaults to false.
     */
    var fromDeepLink: Boolean? = null

    /**
     * The factory lambda runs only when the view model is first created, so the permission flag is
     * captured once for the view model's lifetime, not on each access.
     */
    val viewModel: TermsAccessViewModel by viewModels {
        TermsAccessViewModel.AccessState(locationManager.hasFineLocationPermission())
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 4321 takes the Google path, and there only RESULT_OK and
        // RESULT_CANCELED are handled; any other result code for it is ignored.
        if (requestCode == 4321) {
            when (resultCode) {
                RESULT_OK -> {
                    // If no helper has been stored, let skips the block and the Google result is
                    // dropped.
                    val googleSignInHelper = viewModel.googleSignInHelper
                    googleSignInHelper?.let {
                        // Reads the Google sign-in account and status delivered with the result intent
                        val signInResult =
                            if (data == null) {
                                // An intent with no data still becomes a result, with no account
                                // and Status.RESULT_INTERNAL_ERROR, so the failure path below runs.
                                SignInResult(null, Status.RESULT_INTERNAL_ERROR)
                            } else {
                                // Both extras are read by key, and either may be absent, which is
                                // why the branches below fall back to
                                // Status.RESULT_INTERNAL_ERROR.
                                val status = data.getParcelableExtra<Status>("googleSignInStatus")
                                val account =
                                    data.getParcelableExtra<GoogleSignInAccount>("googleSignInAccount")
                                if (account == null) {
                                    // When the account is missing, the status extra is used,
                                    // falling back to Status.RESULT_INTERNAL_ERROR if that is absent too.
                                    SignInResult(null, status ?: Status.RESULT_INTERNAL_ERROR)
                                } else {
                                    // A present account always gets Status.RESULT_SUCCESS, whatever status
                                    // extra the intent carries.
                                    SignInResult(account, Status.RESULT_SUCCESS)
                                }
                            }
                        val signInAccount = signInResult.account
                        // Success needs both a success status and an account. For example, a
                        // missing account with a success status extra still fails the test,
                        // because signInAccount is null, and goes to forException built from that
                        // status.
                        val task =
                            if (signInResult.status.isSuccess &&
                                signInAccount != null
                            ) {
                                Tasks.forResult(signInAccount)
                            } else {
                                Tasks.forException(ApiExceptions.fromStatus(signInResult.status))
                            }
                        // A failed task throws ApiException from getResult. Both that and a null
                        // result or ID token report onSignInFailed, so the callback gets either the token or a
                        // failure.
                        try {
                            // The task is already complete when built by forResult or
                            // forException, so getResult returns or throws at once without
                            // waiting.
                            val result = task.getResult(ApiException::class.java)
                            result?.idToken?.let { token ->
                                googleSignInHelper.callback?.onTokenReceived(
                                    token,
                                )
                            } ?: googleSignInHelper.callback?.onSignInFailed()
                        } catch (e: ApiException) {
                            googleSignInHelper.callback?.onSignInFailed()
                        }
                    }
                }
                // This value reaches every observer of loginResult, including the one registered
                // in onCreate.
                RESULT_CANCELED -> {
                    // Sign-in cancelled by the user
                    viewModel.loginResult.value =
                        Resource(LoginResult(4, null))
                }
            }
        } else {
            // Safe calls mean the result is dropped when the controller or its callbackManager is
            // null.
            viewModel.facebookLoginController?.callbackManager?.onActivityResult(
                requestCode,
                resultCode,
                data,
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent and attachToRoot false; setContentView then attaches the root to
        // the window.
        val view = layoutInflater.inflate(R.layout.activity_login, null, false)

        // Builds the exception for a missing view, naming the resource so the failing ID shows in
        // the crash message.
        fun missingView(id: Int) =
            NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(id),
            )

        val btnEmail =
            ViewFinder.findChildViewById(view, R.id.btnEmail) as AppCompatButton?
                ?: throw missingView(R.id.btnEmail)
        val btnFacebook =
            ViewFinder.findChildViewById(view, R.id.btnFacebook) as LandingContinueButton?
                ?: throw missingView(R.id.btnFacebook)
        val btnGoogle =
            ViewFinder.findChildViewById(view, R.id.btnGoogle) as LandingContinueButton?
                ?: throw missingView(R.id.btnGoogle)
        // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
        val root = view as ConstraintLayout
        val ivFruitBackground =
            ViewFinder.findChildViewById(view, R.id.ivFruitBackground) as AppCompatImageView?
                ?: throw missingView(R.id.ivFruitBackground)
        val tvTitle =
            ViewFinder.findChildViewById(view, R.id.tvTitle) as AppCompatTextView?
                ?: throw missingView(R.id.tvTitle)
        // Every later use of binding depends on this assignment, so it comes before any binding
        // access.
        binding = ActivityLoginBinding(root, btnEmail, btnFacebook, btnGoogle, ivFruitBackground, tvTitle)
        setContentView(root)

        window.setStatusBarColor(this, android.R.color.transparent)
        // The Google button shows only when the stored setting is true; if the key is absent, the
        // false default hides it.
        binding.btnGoogle.isVisible =
            o_2.appsettings.getBoolean("_googlePlayAvailable", false)

        // The popup holder is attached to the background image only when hasNavigationBar returns
        // false.
        if (!hasNavigationBar()) {
            PopupMenuHolder(this, binding.ivFruitBackground)
        }

        val textsObserver =
            ConsumerObserver(
                FunctionConsumer(1) { texts -> texts as LandingContent.Texts
                    binding.tvTitle bindText texts.terms
                    binding.btnEmail bindButtonText texts.login
                }::accept,
            )
        subscriptions().subscribe(textsObserver)
        // Registering the observer as a disposable ties its subscription to the activity's
        // disposal.
        addDisposable(textsObserver)

        fromDeepLink = intent?.extras?.getBoolean("FROM_DEEP_LINK")

        // Track analytic
        val isWidget = intent?.extras?.getBoolean("FROM_WIDGET")
        // isWidget is null without extras, so only an explicit true adds the Source=Widget
        // property; false and null both send the bare event.
        if (isWidget == true) {
            eventTrackingManager.trackProperty(
                AnalyticsEvent.CORE_LANDING_PRESENTED,
                "Source",
                "Widget",
            )
        } else {
            eventTrackingManager.track(AnalyticsEvent.CORE_LANDING_PRESENTED, null)
        }

        // Each listener is given this activity, and setSafeOnClickListener wraps all three buttons
        // the same way.
        o_2.setSafeOnClickListener(binding.btnFacebook, FacebookLoginClickListener(this))
        o_2.setSafeOnClickListener(binding.btnGoogle, GoogleLoginClickListener(this))
        o_2.setSafeOnClickListener(binding.btnEmail, EmailLoginClickListener(this))

        // Bound to this activity's lifecycle, so navigation events reach LoginNavigationAction
        // only while the activity is active.
        viewModel.navigationEvents.observe(
            this,
            NavigationObserver(0, LoginNavigationAction(this)),
        )
        // The Google and Facebook sign-ins start from this screen and answer to it (onActivityResult).
        viewModel.googleSignInHelper = GoogleSignInHelper(this)
        // The SDK's init provider (manifest) has set the SDK up by now; this does so where none ran.
        FacebookSdk.sdkInitialize(applicationContext)
        // The controller is built around a LoginButton created in code, not one from the inflated
        // layout.
        viewModel.facebookLoginController = FacebookLoginController(LoginButton(this))
        // A failed Google or Facebook login tells why; a cancelled one (status 4) shows nothing.
        viewModel.loginResult.observe(this, EventObserver { result ->
            result.message?.let { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }
        })
    }

    /**
     * The component must be a ScreenInjector, or the cast throws ClassCastException before any
     * injected field is set.
     */
    override fun inject(component: Any) {
        (component as ScreenInjector).injectLoginActivity(this)
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
