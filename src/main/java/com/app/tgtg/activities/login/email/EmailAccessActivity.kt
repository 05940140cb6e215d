/*
 * Collects an email address, checks it locally and hands it to the view model to authenticate,
 * then reacts to the view model's navigation, attempt-result and result streams. onCreate inflates
 * the layout by hand, checks that each expected view exists, builds the binding, and then wires
 * the back handling, observers, insets and click listeners. The loading view is shown on submit
 * and hidden again by whichever of the three observers fires. Every back path goes through the
 * dispatcher to backCallback, which is removed in onDestroy.
 */
package com.app.tgtg.activities.login.email

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.o_2
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import auth.AttemptResult
import com.app.tgtg.activities.BaseActivity
import com.app.tgtg.R
import com.app.tgtg.customview.TGTGLoadingView
import com.app.tgtg.model.remote.user.requests.EmailAuthenticateRequest
import com.app.tgtg.services.user.AuthPolling
import com.google.android.material.textfield.TextInputEditText
import databinding.EmailAccessBinding
import app.checkout.ui.ConfirmPopupBuilder
import events.EventObserver
import kotlinx.coroutines.launch
import app.gateway.local.LocationManager2
import navigation.NavigationRequest
import observers.ConsumerObserver as StreamObserver
import app.util.ResourceUtils
import androidx.core.content.ContextCompat as DrawableLoader
import app.util.applyBottomInset
import app.util.applyTopInset
import app.util.hideKeyboard
import app.util.isInvalidEmail
import util.navigateBack
import app.util.setStatusBarColor
import app.login.actions.TermsAccessViewModel

class EmailAccessActivity : BaseActivity() {

    private lateinit var binding: EmailAccessBinding
    /**
     * The factory is used only when no view model exists yet for this activity, so the location
     * permission value is read at that first creation and not again, for example after a rotation.
     */
    private val viewModel: TermsAccessViewModel by viewModels {
        TermsAccessViewModel.Factory(
            LocationManager2.getInstance(this).hasFineLocationPermission()
        )
    }

    // Initializes the email access UI and its listeners
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // inflate & bind; every view of the layout must be present
        val root = layoutInflater.inflate(R.layout.email_access_view, null, false)
        // A layout without one of these IDs fails here with the resource name, instead of failing
        // later at first use.
        fun <T : View> requireView(id: Int): T = root.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val btnBack = requireView<ImageButton>(R.id.btnBack)
        val btnSignup = requireView<Button>(R.id.btnSignup)
        val cbMailConsent = requireView<AppCompatCheckBox>(R.id.cbMailConsent)
        // These views are fetched only to prove they exist; the binding does not keep them.
        requireView<LinearLayout>(R.id.checkMailConsentLayout)
        val content = requireView<ScrollView>(R.id.content)
        val emailError = requireView<TextView>(R.id.emailError)
        val emailInput = requireView<TextInputEditText>(R.id.emailInput)
        requireView<TextView>(R.id.emailTitle)
        val header = requireView<ConstraintLayout>(R.id.header)
        val loading = requireView<TGTGLoadingView>(R.id.loading)
        requireView<TextView>(R.id.toolbarTitle)
        requireView<TextView>(R.id.tvMailConsent)

        // The cast throws if the layout's root is not a ConstraintLayout.
        binding = EmailAccessBinding(
            root             = root as ConstraintLayout,
            btnBack          = btnBack,
            btnSignup        = btnSignup,
            cbMailConsent    = cbMailConsent,
            content          = content,
            emailError       = emailError,
            emailInput       = emailInput,
            header           = header,
            loading          = loading,
        )
        setContentView(root)

        // The callback is enabled from the start, and btnBack and the too-many-attempts popup both
        // call onBackPressed, so every back action ends in navigateBack(true, false).
        onBackPressedDispatcher.addCallback(backCallback)

        AuthPolling.startPolling(this)

        binding.cbMailConsent.setOnCheckedChangeListener { _, isChecked ->
            viewModel.mailConsent = isChecked
        }

        // --- OBSERVE VIEWMODEL ---

        viewModel.navigation.observe(this) {
            // The loading view is hidden for any emitted value, even one that is not a
            // NavigationRequest.
            binding.loading.visibility = View.GONE
            if (it is NavigationRequest) {
                startActivity(it.createIntent(this))
                // A backwards request uses the left-to-right slide pair, and any other request
                // uses the right-to-left pair.
                if (it.backwards) overridePendingTransition(
                    R.anim.slide_out_from_left_to_right,
                    R.anim.slide_in_from_left_to_right,
                ) else overridePendingTransition(
                    R.anim.slide_in_from_right_to_left,
                    R.anim.slide_out_from_right_to_left,
                )
                // When clearTask is set, this activity and the ones below it in the task's
                // affinity are finished after the new one starts.
                if (it.clearTask) finishAffinity()
            }
        }

        // Codes other than 8 only hide the loading view and give the user no other feedback.
        viewModel.attemptResult.observe(this, EventObserver<AttemptResult> { result ->
            binding.loading.visibility = View.GONE
            // too many login attempts
            if (result.code == 8) {
                hideKeyboard()
                val popup = ConfirmPopupBuilder(this)
                popup.setTitle(R.string.email_login_too_many_attempts_title)
                popup.setMessage(R.string.email_login_too_many_attempts_body)
                popup.setPositiveText(R.string.email_login_too_many_attempts_button)
                popup.setPositiveAction { onBackPressedDispatcher.onBackPressed() }
                popup.show2()
                AnalyticsTracker.track(AnalyticsEvent.SCREEN_LOGIN_EMAIL_ATTEMPT_ERROR, null)
            }
        })

        // A failed request (the server unreachable, say) shows its message.
        viewModel.result.observe(this, EventObserver { result ->
            binding.loading.visibility = View.GONE
            // A result without a message hides the loading view and shows no toast.
            result.message?.let { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }
        })

        // The flag is written only when it is currently true, which resets it to false.
        if (o_2.appsettings.getBoolean("partnerLoginOngoing", false)) {
            ResourceUtils.savePreference(o_2.appsettings,
                "partnerLoginOngoing",
                false)
        }

        window.setStatusBarColor(this, android.R.color.white)

        // --- EDGE TO EDGE ---
        val marginsObserver = StreamObserver<BaseActivity.Margins> { m ->
            binding.header.applyTopInset(m.top)
            binding.content.applyBottomInset(m.bottom)
        }
        // Header and content get the top and bottom insets separately, so the scrolled content
        // clears the bottom bar while the header clears the status bar.
        insetsProvider.subscribe(marginsObserver)
        addDisposable(marginsObserver)

        // --- BINDING ---
        o_2.setSafeOnClickListener(binding.btnSignup) {
            val t = binding.emailInput.text
            val valid = when {
                t == null -> { showEmailError(true); false }
                t.isEmpty() -> { showEmailError(true); false }
                else -> {
                    val em = t.toString().trim()
                    if (em.isEmpty() || em.isInvalidEmail()) { showEmailError(true); false }
                    else true
                }
            }
            if (valid) {
                // Stays visible until the request ends in navigation, a refusal or a failure.
                binding.loading.visibility = View.VISIBLE
                // The text is read and trimmed again, which gives the same value as em, because
                // nothing changes the field in between.
                val email = binding.emailInput.text.toString().trim()
                viewModel.email = email
                val request = EmailAuthenticateRequest(email = email)
                // The request runs as a coroutine in the userService scope, so the click returns
                // at once and its outcome arrives through the observers above.
                viewModel.userService.launch { viewModel.authenticate(request) }
                hideKeyboard()
            }
        }

        // The error clears only when the field gains focus, so losing focus leaves any shown error
        // in place.
        binding.emailInput.setOnFocusChangeListener { _, f ->
            if (f) {
                showEmailError(false)
            }
        }

        o_2.setSafeOnClickListener(binding.btnBack) { onBackPressedDispatcher.onBackPressed() }

        AnalyticsTracker.track(AnalyticsEvent.SCREEN_LANDING_EMAIL, null)
    }

    /**
     * The callback was added without a lifecycle owner, so the dispatcher does not drop it on its
     * own, and it is removed here.
     */
    override fun onDestroy() {
        backCallback.remove()
        super.onDestroy()
    }

    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            navigateBack(true, false)
        }
    }

    /**
     * The message and the input background are switched together, so the red outline never shows
     * without the message, or the message without the red outline.
     */
    private fun showEmailError(show: Boolean) {
        if (show) {
            binding.emailError.visibility = View.VISIBLE
            binding.emailInput.background = DrawableLoader.getDrawable(this, R.drawable.signup_input_error_background)
        } else {
            binding.emailError.visibility = View.GONE
            binding.emailInput.background = DrawableLoader.getDrawable(this, R.drawable.signup_input_background)
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
