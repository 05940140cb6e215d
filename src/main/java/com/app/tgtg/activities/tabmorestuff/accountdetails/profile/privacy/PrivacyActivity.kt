/*
 * Builds the privacy menu screen by inflating a layout, checking that each required item exists,
 * wrapping the items in a PrivacyBinding and handing this activity to a click handler for each
 * item. Which items appear depends on the user settings' isBusiness() for deletion and on
 * isEuRegion for tracking. Actions that need confirmation go through startPrivacyAction, which
 * starts the confirmation screen for a result. Whatever result comes back, this screen closes as
 * well. The back callback is added in onCreate and removed in onDestroy.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.o_2
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.k0_2
import com.app.tgtg.R
import com.app.tgtg.customview.MenuItemView
import databinding.PrivacyBinding
import app.gateway.local.UserDataManager
import com.app.tgtg.activities.BaseActivity
import app.mainscreen.ActionClickListener
import privacyscreen.DeleteAccountClickListener
import privacyscreen.ExportDataClickListener
import privacyscreen.PrivacyLinkClickListener
import privacyscreen.ThirdPartyClickListener
import privacyscreen.TrackingClickListener
import app.util.finishWithTransition
import app.util.isEuRegion
import app.util.setStatusBarColor
import app.util.ViewBinder

class PrivacyActivity : BaseActivity() {

    lateinit var binding: PrivacyBinding

    /**
     * Enabled from construction, so every back press closes through finishWithTransition instead
     * of the default handling.
     */
    val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finishWithTransition(this@PrivacyActivity)
        }
    }

    /**
     * Registered in a field initializer, before the activity starts, as registerForActivityResult
     * requires; the callback ignores the result code, so both RESULT_OK and a cancel close this
     * screen.
     */
    val privacyActionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            finish()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated without a parent; the root must be a LinearLayout or the cast below throws
        // ClassCastException.
        val view = layoutInflater.inflate(R.layout.privacy_view, null, false)
        val layout = view as LinearLayout

        // Looks up a required child view and fails the way generated view bindings do
        fun requireChild(id: Int): View =
            ViewBinder.findChildViewById(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // A missing id throws NullPointerException naming the resource; each cast assumes the view
        // type declared in the layout.
        val deleteAccountItem = requireChild(R.id.miDeleteAccount) as MenuItemView
        val exportDataItem = requireChild(R.id.miExportData) as MenuItemView
        val privacyLinkItem = requireChild(R.id.miPrivacyLink) as MenuItemView
        val thirdPartyItem = requireChild(R.id.miThirdParty) as MenuItemView
        val trackingItem = requireChild(R.id.miTracking) as MenuItemView
        val toolbarBinding = k0_2.b(requireChild(R.id.toolbar))
        // Arguments are positional and must follow the order of PrivacyBinding's constructor
        // parameters.
        binding = PrivacyBinding(
            layout,
            deleteAccountItem,
            exportDataItem,
            privacyLinkItem,
            thirdPartyItem,
            trackingItem,
            toolbarBinding
        )
        // binding is assigned first, because every later step reads it and an unassigned lateinit
        // would throw.
        setContentView(layout)

        setStatusBarColor(window, this, android.R.color.white)

        // Added without a lifecycle owner, so it stays in the dispatcher until onDestroy removes
        // it.
        onBackPressedDispatcher.addCallback(backCallback)

        (binding.toolbar.d as TextView).setText(R.string.more_stuff_menu_item_privacy)

        o_2.setVisibleOrGone(binding.miDeleteAccount, !UserDataManager.getSettings().isBusiness())
        // The isVisible setter makes the view GONE when false, so outside the EU the tracking item
        // takes up no space.
        binding.miTracking.isVisible = isEuRegion(this)

        with(binding) {
            o_2.setSafeOnClickListener(miExportData, ExportDataClickListener(this@PrivacyActivity))
            o_2.setSafeOnClickListener(miDeleteAccount, DeleteAccountClickListener(this@PrivacyActivity))
            o_2.setSafeOnClickListener(miPrivacyLink, PrivacyLinkClickListener(this@PrivacyActivity))
            o_2.setSafeOnClickListener(miThirdParty, ThirdPartyClickListener(this@PrivacyActivity))
            o_2.setSafeOnClickListener(miTracking, TrackingClickListener(this@PrivacyActivity))
            (toolbar.b as ImageButton).setOnClickListener(ActionClickListener(6, this@PrivacyActivity))
        }

        setupToolbar()
    }

    override fun onDestroy() {
        // Needed because the callback was not tied to a lifecycle and would otherwise keep a
        // reference to the destroyed activity.
        backCallback.remove()
        super.onDestroy()
    }

    /**
     * The action goes under "ACTION", which PrivacyActionViewModel reads. Only "DELETE_ACCOUNT"
     * opens the delete flow. Any other value shows the data request. The screen is named by its
     * class name.
     */
    fun startPrivacyAction(action: String) {
        // The target is named by a string, so the compiler cannot check it; a name that does not
        // resolve makes launch throw ActivityNotFoundException.
        privacyActionLauncher.launch(Intent().setClassName(this, PRIVACY_ACTION_SCREEN).apply {
            putExtra("ACTION", action)
        })
        // Called right after launch so the slide animation applies to this transition.
        overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
    }

    companion object {

        const val DEFAULT_FLAG = 0

        private const val PRIVACY_ACTION_SCREEN =
            "com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.privacyaction.PrivacyActionActivity"
    }
}
