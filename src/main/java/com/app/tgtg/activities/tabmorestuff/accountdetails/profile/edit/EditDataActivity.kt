/*
 * Edits a single user detail, chosen by the view model's data. updateViews shows only that
 * detail's field and fills it from the repository's user. The save button leads to onSaveClicked,
 * which checks the input and asks the view model to save, showing progress while the request runs.
 * The saved result then closes the screen or shows an error. For the country detail, the country
 * list is loaded first and handed back through showCountries.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit

import android.app.Activity
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import androidx.activity.o_2
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import app.editdata.ClickLambda
import app.editdata.EmailStatusDialogLambda
import app.editdata.EmailStatusUpdateLambda
import app.editdata.InitCountryUiCoroutine
import app.mainscreen.ActionConsumer
import app.mainscreen.SwitchRunnable
import com.adyen.checkout.card.NavigationClickListener
import com.app.tgtg.R
import com.app.tgtg.activities.BaseActivity
import com.app.tgtg.model.remote.Country
import databinding.EditDataBinding
import editdata.ProfileEditData
import kotlinx.coroutines.launch

/**
 * Edits one of the user's details, the one the profile screen names in extra "DATA": the name,
 * the email address (a change waits for the link the server mails; the screen shows that state),
 * the phone number or the country.
 */
class EditDataActivity : BaseActivity() {

    lateinit var binding: EditDataBinding

    val viewModel: EditDataViewModel by viewModels()

    /** The countries the country field offers, once loaded. */
    private var countries: ArrayList<Country> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EditDataBinding.bind(LayoutInflater.from(this).inflate(R.layout.edit_data, null))
        setContentView(binding.root)
        setTitle(R.string.edit_data_title)

        viewModel.emailStatus.observe(this, Observer(EmailStatusUpdateLambda(this)))
        viewModel.resourceState.observe(this, Observer(EmailStatusDialogLambda(this)))
        // A three-way result. true closes the screen, false shows the error (which also hides the
        // progress), and null changes nothing.
        viewModel.saved.observe(this) { saved ->
            when (saved) {
                true -> finish()
                false -> showError(getString(R.string.email_something_wrong_dialog_title))
                null -> {}
            }
        }

        findViewById<View>(R.id.btnBack)!!.setOnClickListener(NavigationClickListener(8, this))
        binding.btnSave.setOnClickListener { ActionConsumer(7, this).accept(it) }
        o_2.setSafeOnClickListener(binding.tvError, ClickLambda(this))
        // Progress goes on before the request, so the save button stays disabled until something
        // calls hideProgress.
        binding.cancelEmailBtn.setOnClickListener {
            setLoading(true)
            viewModel.cancelEmailChange()
        }
        // which indexes the same countries list the names were built from, so each name and its
        // ISO code line up by position. The list is empty until showCountries stores the loaded
        // one.
        binding.viewItem.edtCountry.setOnClickListener {
            am.p_2.n(this, { dialog, which ->
                binding.viewItem.edtCountry.setCountry(countries[which].iso)
                dialog.dismiss()
            }, countries.map { it.displayName })
        }

        // Runs before the per-detail setup, so the right field is visible and filled before any
        // loading starts.
        updateViews()
        when (viewModel.data) {
            ProfileEditData.COUNTRY -> {
                // Progress stays on until showCountries hides it.
                setLoading(true)
                launch { InitCountryUiCoroutine(this@EditDataActivity, binding).initCountryUi() }
            }
            ProfileEditData.EMAIL -> {
                // The current address is shown at once; an empty string stands in when the user
                // has none.
                prefillEmail(viewModel.repository.user.email.orEmpty())
                viewModel.handleAction(1)
            }
            else -> {}
        }
        finishSetup()
    }

    /** Shows the field of the detail being edited, filled with the user's current value. */
    fun updateViews() {
        val user = viewModel.repository.user
        val data = viewModel.data
        // Exactly one of the four field groups is visible, matching data; any other value hides
        // all four.
        binding.nameInput.visibility = if (data == ProfileEditData.NAME) View.VISIBLE else View.GONE
        binding.emailInput.visibility = if (data == ProfileEditData.EMAIL) View.VISIBLE else View.GONE
        binding.phoneInput.visibility = if (data == ProfileEditData.PHONE) View.VISIBLE else View.GONE
        binding.viewItem.root.visibility = if (data == ProfileEditData.COUNTRY) View.VISIBLE else View.GONE
        // Fills a field only while it is empty, so calling this again does not overwrite what the
        // user has typed or what was restored.
        if (data == ProfileEditData.NAME && binding.nameInput.text.isEmpty()) binding.nameInput.setText(user.name.orEmpty())
        if (data == ProfileEditData.PHONE && binding.phoneInput.text.isEmpty()) binding.phoneInput.setText(user.phoneNumber.orEmpty())
        // The user's country is set only while the field has no ISO yet, so a country already
        // picked is kept.
        user.countryIso?.let { if (binding.viewItem.edtCountry.iso == null) binding.viewItem.edtCountry.setCountry(it) }
    }

    /** Back to the state before any request: no error, no pending-email notice. */
    fun resetState() {
        clearErrors()
        o_2.setVisibleOrGone(binding.verifyEmailLayout, false)
    }

    fun setLoading(loading: Boolean) {
        binding.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
        // Disabling save while loading stops a second tap from sending another request while one
        // is still running.
        binding.btnSave.isEnabled = !loading
    }

    fun hideProgress() = setLoading(false)

    fun clearErrors() {
        binding.tvError.visibility = View.GONE
    }

    private fun showError(message: String) {
        // Progress is hidden first, so every error leaves the save button usable again.
        hideProgress()
        binding.tvError.text = message
        binding.tvError.visibility = View.VISIBLE
    }

    fun prefillEmail(email: String) {
        binding.emailInput.setText(email)
    }

    /** The countries are loaded: the field shows the user's and offers the others. */
    fun showCountries(userIso: String, list: ArrayList<Country>) {
        countries = list
        binding.viewItem.edtCountry.setCountry(userIso)
        hideProgress()
    }

    /** Saves the detail being edited. */
    fun onSaveClicked() {
        // Any earlier error is cleared before the new attempt.
        clearErrors()
        when (viewModel.data) {
            ProfileEditData.NAME -> {
                val oldName = viewModel.repository.user.name.orEmpty()
                val newName = binding.nameInput.text.toString().trim()
                setLoading(true)
                // The old value is read before the request, so the second lambda can use it.
                viewModel.saveUser({ it.name = newName }, { binding.root.post(SwitchRunnable(this, 2, oldName)) })
            }
            ProfileEditData.EMAIL -> {
                val email = binding.emailInput.text.toString().trim()
                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    showError(getString(R.string.edit_data_invalid_email))
                    return
                }
                // An address equal to the current one closes the screen without a request. The
                // match is exact after trimming, so a change only in letter case still counts as
                // new.
                if (email == viewModel.repository.user.email) {
                    finish()
                    return
                }
                setLoading(true)
                viewModel.changeEmail(email)
            }
            ProfileEditData.PHONE -> {
                val oldPhone = viewModel.repository.user.phoneNumber
                val phone = binding.phoneInput.text.toString().trim()
                setLoading(true)
                // Here the second lambda puts the phone number read before the save back on the
                // user object.
                viewModel.saveUser({ it.phoneNumber = phone }, { it.phoneNumber = oldPhone })
            }
            ProfileEditData.COUNTRY -> {
                val oldIso = viewModel.repository.user.countryIso
                // With no country picked, nothing is sent and progress never turns on.
                val iso = binding.viewItem.edtCountry.iso ?: return
                setLoading(true)
                viewModel.saveUser({ it.countryIso = iso }, { it.countryIso = oldIso })
            }
        }
    }

    companion object {
        /** No change is pending: the field shows [email] and the pending-email notice goes. */
        @JvmStatic
        fun showCurrentEmail(activity: Activity, email: String) {
            // The cast throws ClassCastException for any other activity, so callers must pass an
            // EditDataActivity whose binding is already set.
            val screen = activity as EditDataActivity
            screen.hideProgress()
            o_2.setVisibleOrGone(screen.binding.verifyEmailLayout, false)
            screen.prefillEmail(email)
        }
    }
}
