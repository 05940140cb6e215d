/*
 * Shows the automatic refund offer and sends the user's choice for the support ticket held in the
 * view model's saved state. requestRefund checks connectivity and shows a loading overlay, then
 * posts the choice, retrying once after a session refresh on 401. After that it either opens the
 * result popup or shows an error toast. The popup's hide callback decides how the screen closes
 * and whether RESULT_OK is returned. A back press instead dismisses the popup and finishes with
 * result code 1002.
 */
package com.app.tgtg.activities.tabmorestuff.contactus.autorefund

import app.analytics.AnalyticsEvent
import android.app.Activity
import android.os.Bundle
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.o_2
import androidx.activity.viewModels
import com.adyen.checkout.card.MultiActionClickListener
import com.app.tgtg.activities.BaseActivity
import com.app.tgtg.R
import com.app.tgtg.model.remote.support.RefundType
import com.app.tgtg.model.remote.support.response.ConsumerRefundChoiceRequest
import com.app.tgtg.model.remote.support.response.ConsumerSupportResponse
import databinding.AutoRefundViewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.checkout.ui.LoadingOverlay
import app.util.NetworkUtils
import app.session.SessionRefresher
import app.popup.ContactUsPopup
import app.mainscreen.ActionClickListener

class AutoRefundActivity : BaseActivity() {
    lateinit var binding: AutoRefundViewBinding

    /**
     * Created by viewModels on first access and scoped to this activity.
     */
    private val viewModel by viewModels<AutoRefundViewModel>()
    /**
     * Created on the first refund request and reused for later ones.
     */
    private var loadingDialog: LoadingOverlay? = null

    /**
     * Built on first use and shared by the back handler and showDialog, so both act on the same
     * popup instance.
     */
    private val dialogLazy by lazy {
        ContactUsPopup(this)
    }

    /**
     * Enabled from creation, so it takes over back handling. The slide-out transition is set right
     * after finish so it applies to this exit.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            dialogLazy.dismiss()
            setResult(1002)
            finish()
            overridePendingTransition(R.anim.stay, R.anim.slide_out_from_top_to_bottom)
        }
    }

    companion object {
        @JvmStatic
        fun showDialog(activity: AutoRefundActivity, resolution: Int) {
            // The hide callback is set before show so it is in place whenever the popup hides. A
            // resolution of 4 finishes without setting a result; any other value finishes with
            // RESULT_OK.
            if (resolution == 4) {
                activity.dialogLazy.hideCallback = Runnable {
                    activity.finish()
                    activity.overridePendingTransition(
                        R.anim.stay,
                        R.anim.slide_out_from_top_to_bottom
                    )
                }
            } else {
                activity.dialogLazy.hideCallback = Runnable {
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                    activity.overridePendingTransition(
                        R.anim.stay,
                        R.anim.slide_out_from_top_to_bottom
                    )
                }
            }

            // The same resolution value is passed on to the popup.
            activity.dialogLazy.show(resolution, true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with a null parent; setContentView then attaches the bound root.
        binding = AutoRefundViewBinding.bind(layoutInflater.inflate(R.layout.auto_refund_view, null, false))

        setContentView(binding.root)
        // Added without a lifecycle owner, so it stays registered until onDestroy removes it.
        onBackPressedDispatcher.addCallback(backCallback)

        binding.btnPositive.setOnClickListener(ActionClickListener(8, this))

        binding.btnNegative.setOnClickListener(MultiActionClickListener(11, this))

        // Logged on each onCreate, so recreating the activity after a configuration change logs
        // the screen again.
        viewModel.analytics.track(AnalyticsEvent.SCREEN_COMPENSATION, null)

        setupWindow()
    }

    fun requestRefund(refundType: RefundType) {
        // Checked before the overlay is shown, so this early return has nothing to hide.
        if (!NetworkUtils.isOnline(this)) {
            Toast.makeText(this, R.string.generic_error_unable_to_connect_to_internet_please_try_again_later, Toast.LENGTH_SHORT).show()
            return
        }

        val loading = loadingDialog ?: LoadingOverlay(this).also { loadingDialog = it }
        loading.show(binding.root)

        // Runs on the main thread, so the overlay and toasts below can be touched directly.
        launch(Dispatchers.Main) {
            try {
                // A failure here skips both attempts and goes straight to the outer catch.
                SessionRefresher.ensureAccess()
                val result = try {
                    // If no ticket is stored, the request carries a null refundingUuid.
                    val ticketResponse = viewModel.savedStateHandle.get<ConsumerSupportResponse>("supportTicketResponse")
                    viewModel.supportRepository.sendRefundChoice(
                        ConsumerRefundChoiceRequest(ticketResponse?.refundingUuid, refundType)
                    )
                } catch (ex: Exception) {
                    // On 401 the session is refreshed and the request sent once more
                    if (o_2.isHttpError(401, ex) && SessionRefresher.refreshOnUnauthorized()) {
                        // The ticket is read again for the single retry; a second failure
                        // propagates to the outer catch.
                        val ticketResponse = viewModel.savedStateHandle.get<ConsumerSupportResponse>("supportTicketResponse")
                        viewModel.supportRepository.sendRefundChoice(
                            ConsumerRefundChoiceRequest(ticketResponse?.refundingUuid, refundType)
                        )
                    } else {
                        // Any other error, or a refresh that returns false, is rethrown to the
                        // outer handler.
                        throw ex
                    }
                }

                // Hidden before branching, so neither the popup nor the toast appears over the
                // overlay.
                loadingDialog?.hide()

                // A null result is shown as the servers-busy message rather than treated as an
                // exception.
                if (result != null) {
                    viewModel.analytics.trackWithValue(
                        AnalyticsEvent.ACTION_COMPENSATION_SELECTED,
                        "Answer",
                        true
                    )
                    // Only these two types open the popup; any other type logs the event but
                    // leaves the screen open without feedback.
                    when (refundType) {
                        RefundType.ORIGINAL_PAYMENT -> {
                            // The coroutine already runs on the main thread, so runOnUiThread runs
                            // this block at once.
                            runOnUiThread {
                                showDialog(this@AutoRefundActivity, R.string.refund_success_body)
                            }
                        }

                        RefundType.REFUSE_REFUND -> {
                            runOnUiThread {
                                showDialog(
                                    this@AutoRefundActivity,
                                    R.string.pns_remote_action_wrong_refund_body
                                )
                            }
                        }
                        else -> { }
                    }
                } else {
                    Toast.makeText(this@AutoRefundActivity, R.string.generic_error_servers_are_busy, Toast.LENGTH_SHORT).show()
                }
            } catch (ex: Throwable) {
                // Catches failures from ensureAccess, both attempts and the rethrow, hiding the
                // overlay before handleError reports them.
                loadingDialog?.hide()
                NetworkUtils.handleError(this@AutoRefundActivity, ex)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Required because the callback was added without an owner; removing it drops the
        // dispatcher's reference to this activity.
        backCallback.remove()
    }
}
