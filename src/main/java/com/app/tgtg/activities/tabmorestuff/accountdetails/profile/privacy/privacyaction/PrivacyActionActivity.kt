/*
 * Shows a single confirmation screen for either deleting the account or requesting a data export,
 * chosen by the "ACTION" value that the view model reads from saved state. onCreate builds the
 * binding by hand, fills in the text, image and button background for that action through
 * bindContent, and wires the buttons to click dispatchers. The view model's result LiveData
 * decides the outcome. True shows a confirmation toast, sets RESULT_OK and closes the screen,
 * while false shows an error toast and leaves the screen open.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.privacyaction

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.k0_2
import app.checkout.ClickDispatcher
import app.checkout.ClickDispatcher2
import com.adyen.checkout.card.NavigationClickListener
import com.app.tgtg.R
import databinding.PrivacyActionBinding
import com.app.tgtg.activities.BaseActivity
import app.util.finishWithTransition
import app.util.ViewBinder

class PrivacyActionActivity : BaseActivity() {

    lateinit var binding: PrivacyActionBinding

    /**
     * Created lazily on first access, which happens inside onCreate after super.onCreate.
     */
    val viewModel by viewModels<PrivacyActionViewModel>()

    val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finishWithTransition(this@PrivacyActionActivity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // finish() only schedules the close, so the rest of onCreate still runs; with no action,
        // isDeleteAccount returns false and the data-request content is bound.
        if (!intent.hasExtra("ACTION")) finish()

        val view = layoutInflater.inflate(R.layout.privacy_action_view, null, false)

        // Looks up a required child view and fails the way generated view bindings do
        fun requireChild(id: Int): View =
            ViewBinder.findChildViewById(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val cancelButton = requireChild(R.id.btnCancel) as Button
        val okButton = requireChild(R.id.btnOk) as Button
        val coverView = requireChild(R.id.ivCover) as ImageView
        // The same ConstraintLayout fills two binding slots, the root and a separate layout field.
        val layout = view as ConstraintLayout
        val toolbarBinding = k0_2.b(requireChild(R.id.toolbar))
        val descriptionView = requireChild(R.id.tvDescription) as TextView
        val titleView = requireChild(R.id.tvTitle) as TextView
        // Arguments are positional and must follow the order of PrivacyActionBinding's constructor
        // parameters.
        binding = PrivacyActionBinding(
            layout,
            cancelButton,
            okButton,
            coverView,
            layout,
            toolbarBinding,
            descriptionView,
            titleView
        )
        setContentView(layout)

        // Added without an owner, so onDestroy must remove it.
        onBackPressedDispatcher.addCallback(backCallback)

        // "DELETE_ACCOUNT" gives the air balloon image and the warning button background;
        // "SEND_DATA", any other string or no extra gives the lock image and the main background.
        if (viewModel.isDeleteAccount()) {
            bindContent(
                title = R.string.privacy_delete_account_title,
                icon = R.drawable.fig_air_balloon,
                description = R.string.privacy_delete_account_description,
                positiveBtn = R.string.privacy_delete_account_positive_button,
                btnBg = R.drawable.button_primary_warning_bg_states,
            )
        } else {
            bindContent(
                title = R.string.privacy_request_data_title,
                icon = R.drawable.orangeslice_lock,
                description = R.string.privacy_request_data_description,
                positiveBtn = R.string.privacy_request_data_positive_button,
                btnBg = R.drawable.button_primary_main_bg_states,
            )
        }

        with(binding) {
            ((toolbar as k0_2).b as ImageButton).setOnClickListener(NavigationClickListener(9, this@PrivacyActionActivity))
            btnOk.setOnClickListener(ClickDispatcher(14, this@PrivacyActionActivity))
            btnCancel.setOnClickListener(ClickDispatcher2(7, this@PrivacyActionActivity))
        }

        // A data request taken closes the screen (the privacy screen with it); a failed request says so.
        viewModel.result.observe(this) { taken ->
            if (taken) {
                Toast.makeText(this, R.string.privacy_request_data_sent, Toast.LENGTH_LONG).show()
                // Set before closing so the privacy screen's launcher receives it, and that screen
                // then finishes too.
                setResult(RESULT_OK)
                finishWithTransition(this)
            } else {
                // On false the screen stays open and the buttons remain active.
                Toast.makeText(this, R.string.generic_err_undefined_error, Toast.LENGTH_SHORT).show()
            }
        }

        setupToolbar()
    }

    override fun onDestroy() {
        backCallback.remove()
        super.onDestroy()
    }

    /**
     * Every argument is a resource id; the cancel text stays the same in both modes and only its
     * visibility changes.
     */
    fun bindContent(
        title: Int,
        icon: Int,
        description: Int,
        positiveBtn: Int,
        btnBg: Int,
    ) {
        with(binding) {
            tvTitle.setText(title)
            ivCover.setImageResource(icon)
            tvDescription.setText(description)
            btnOk.setText(positiveBtn)
            // Loaded through AppCompatResources so state-list and vector drawables load the same
            // way on older API levels.
            btnOk.background = AppCompatResources.getDrawable(this@PrivacyActionActivity, btnBg)
            btnCancel.setText(R.string.privacy_delete_account_negative_button)
            // The cancel button shows only for deletion, so the data request screen offers just
            // the positive button.
            btnCancel.isVisible = viewModel.isDeleteAccount()
        }
    }

    companion object {

        const val DEFAULT_FLAG = 0
    }
}
