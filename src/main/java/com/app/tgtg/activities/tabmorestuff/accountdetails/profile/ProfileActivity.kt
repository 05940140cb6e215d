/*
 * Shows the user's profile details and menu rows, and opens editing screens. In onCreate, the
 * activity inflates the layout, registers a back-press callback and observes the view model's user
 * LiveData to fill the name, phone, country and email rows. It also attaches a click listener to
 * each menu row. Each onStart copies the repository's current user into that LiveData, so the rows
 * refresh whenever the screen comes back into view. onResume recomputes the email breadcrumb from
 * the stored settings. openEditData launches EditDataActivity with the chosen data and a slide
 * transition.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile

import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import java.util.Locale

import androidx.activity.OnBackPressedCallback
import androidx.activity.o_2
import androidx.activity.viewModels

import com.app.tgtg.activities.BaseActivity
import com.adyen.checkout.card.NavigationClickListener
import base.CountryClickListener
import base.EmailClickListener
import base.LogoutClickListener
import base.NameClickListener
import base.NotificationClickListener
import base.PhoneClickListener
import base.PrivacyClickListener
import base.UnlockedStoresClickListener
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataActivity

import databinding.ProfileBinding

import editdata.ProfileEditData

import app.gateway.local.UserDataManager

import app.checkout.ui.PopupMenuHolder

import app.util.handleBackPress
import app.util.setStatusBarColor

class ProfileActivity : BaseActivity() {

    val viewModel: ProfileViewModel by viewModels()

    // lateinit Views
    lateinit var binding : ProfileBinding

    // Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ProfileBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // The callback is created enabled, so this activity handles back presses from here on. It
        // is added without a lifecycle owner, so it stays registered until onDestroy removes it.
        onBackPressedDispatcher.addCallback(backPressedCallback)

        // OBSERVERS
        viewModel.userData.observe(this) {
            // A missing name, phone, country or email shows as empty text.
            binding.miName.setDetails(it.name ?: "")
            binding.miPhoneNumber.setDetails(it.phoneNumber ?: "")
            // A locale with an empty language and only a region turns the stored ISO code into a
            // country name in the device's default locale, e.g. "DE" becomes "Germany" on an
            // English device.
            binding.miCountry.setDetails(it.countryIso?.let { iso -> Locale("", iso).displayCountry } ?: "")
            binding.miEmail.setDetails(it.email ?: "")
        }

        // Toolbar
        (binding.toolbar.d as TextView).setText(R.string.profile_toolbar_title)

        // Menu Items
        PopupMenuHolder(
            this,
            binding.tvVersion
        )

        // MyDetails
        o_2.setSafeOnClickListener(
            binding.miName,
            NameClickListener(
                this
            )
        )
        o_2.setSafeOnClickListener(
            binding.miEmail,
            EmailClickListener(
                this
            )
        )
        o_2.setSafeOnClickListener(
            binding.miPhoneNumber,
            PhoneClickListener(
                this
            )
        )
        o_2.setSafeOnClickListener(
            binding.miCountry,
            CountryClickListener(
                this
            )
        )

        // Settings
        o_2.setSafeOnClickListener(
            binding.miNotificationSettings,
            NotificationClickListener(
                this
            )
        )
        o_2.setSafeOnClickListener(
            binding.miUnlockedStores,
            UnlockedStoresClickListener(
                this
            )
        )
        o_2.setSafeOnClickListener(
            binding.miPrivacy,
            PrivacyClickListener(
                this
            )
        )

        // Logout
        o_2.setSafeOnClickListener(
            binding.miLogout,
            LogoutClickListener(
                this
            )
        )

        // Navigation Listener
        (binding.toolbar.b as ImageButton).setOnClickListener(NavigationClickListener(7, this))

        window.setStatusBarColor(
            this,
            android.R.color.white
        )

        // ScrollView
        setupScrollBehavior(
            binding.toolbar.toolbar as LinearLayout,
            binding.svMenuItems
        )
    }
    override fun onDestroy() {
        // Needed because a callback added without an owner is not dropped automatically when the
        // activity is destroyed.
        backPressedCallback.remove()
        super.onDestroy()
    }
    override fun onResume() {
        super.onResume()
        // The breadcrumb shows unless the email is verified and no change request is pending. For
        // example, a verified email with a pending change still shows it.
        binding.miEmail.setEmailBreadcrumb(
            !(UserDataManager.getSettings().let {
                it.isUserEmailVerified && !it.hasActiveEmailChangeRequest
            })
        )
    }
    override fun onStart() {
        super.onStart()
        // Setting the value here re-reads the repository each time the activity starts, and the
        // observer from onCreate receives it once the activity is active.
        viewModel.userData.value = viewModel.userRepository.user
    }

    // Helpers - Listeners
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            handleBackPress(this@ProfileActivity)
        }
    }

    companion object {

        // Constants
        internal const val DEFAULT_FLAG = 0

        // Activity Transition
        fun openEditData(activity: ProfileActivity, data: ProfileEditData) {

            // Intent
            val intent =
                Intent(activity, EditDataActivity::class.java).apply {
                    // The edit data travels under the extra key "DATA".
                    putExtra("DATA", data)
                }

            // Start Activity
            activity.startActivity(intent)

            // Transition Animation
            activity.overridePendingTransition(
                com.app.tgtg.R.anim.slide_in_from_right_to_left,
                com.app.tgtg.R.anim.slide_out_from_right_to_left
            )
        }
    }
}
