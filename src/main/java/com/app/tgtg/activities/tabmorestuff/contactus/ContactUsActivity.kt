/*
 * Runs the contact form. Attach lets the user pick images, whose URIs collect in the view model's
 * selectedFiles. Send turns them into file parts, uploads them, then posts a
 * ConsumerSupportRequest through the view model's contactUsRepository. When the reply has a
 * refunding uuid, AutoRefundActivity opens for a result that this screen passes on as its own.
 * Otherwise a popup confirms and closes the screen with RESULT_OK. The view model's isSending flag
 * and the loading overlay bracket each send.
 */
package com.app.tgtg.activities.tabmorestuff.contactus

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import app.checkout.ui.LoadingOverlay
import app.popup.ContactUsPopup
import app.util.NetworkUtils
import com.app.tgtg.R
import com.app.tgtg.activities.BaseActivity
import com.app.tgtg.activities.tabmorestuff.contactus.autorefund.AutoRefundActivity
import com.app.tgtg.model.remote.support.request.ConsumerSupportRequest
import com.app.tgtg.model.remote.support.response.SupportPictureUploadResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The contact form (deep link "contactus/order", the order screen's help, the help centre's topics;
 * extra "entryData"): a message and pictures picked from the device, sent as a support ticket. A
 * ticket the server offers a refund for opens AutoRefundActivity; any other is confirmed.
 */
class ContactUsActivity : BaseActivity() {

    val viewModel: ContactUsViewModel by viewModels()
    private lateinit var root: View
    /**
     * Created on first use, after the content is set. hide runs in the finally block of every send
     * that gets past the guards.
     */
    private val loading by lazy { LoadingOverlay(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.contact_us_title)
        root = layoutInflater.inflate(R.layout.contact_us_form, null, false)
        setContentView(root)
        requireViewById<View>(R.id.btnAttach).setOnClickListener {
            // EXTRA_ALLOW_MULTIPLE lets the picker return several images in clipData.
            // onActivityResult handles both that and a single data URI.
            val pick = Intent(Intent.ACTION_GET_CONTENT).setType("image/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            startActivityForResult(Intent.createChooser(pick, null), PICK_IMAGES)
        }
        requireViewById<View>(R.id.btnSend).setOnClickListener { send() }
        showAttachments()
        finishSetup()
    }

    fun setHelperBoxTitle(title: Int) = requireViewById<TextView>(R.id.helperBoxTitle).setText(title)

    fun setHelperBoxDescription(description: Int) = requireViewById<TextView>(R.id.helperBoxDescription).setText(description)

    fun showHelperBox() {
        requireViewById<View>(R.id.helperBox).visibility = View.VISIBLE
    }

    private fun showAttachments() {
        // Shows only the count of picked files, e.g. "3" after three images.
        requireViewById<TextView>(R.id.tvAttachments).text = viewModel.selectedFiles.size.toString()
    }

    private fun send() {
        if (!NetworkUtils.isOnline(this)) {
            Toast.makeText(this, R.string.generic_error_unable_to_connect_to_internet_please_try_again_later, Toast.LENGTH_SHORT).show()
            return
        }
        // Ignores a second tap while a send is running. The flag lives in the view model, which
        // outlives a recreated activity, and only the finally block clears it.
        if (viewModel.isSending) return
        viewModel.isSending = true
        loading.show(root)
        val message = requireViewById<EditText>(R.id.etMessage).text.toString()
        launch(Dispatchers.Main) {
            try {
                // Reading and packing the files runs on the IO dispatcher. With no picked files
                // the parts list is empty, no upload is made and pictureIds goes as null.
                val parts = withContext(Dispatchers.IO) { ContactUsViewModel.prepareFileParts(this@ContactUsActivity, viewModel.selectedFiles) }
                val pictureIds = if (parts.isEmpty()) null
                else (viewModel.contactUsRepository.uploadFiles(parts) as SupportPictureUploadResponse).pictureIds
                val entry = viewModel.entryData
                val ticket = viewModel.contactUsRepository.sendConsumerSupportTicket(ConsumerSupportRequest(
                    viewModel.syncUserData().userId, entry?.orderId, entry?.reason?.name, message, pictureIds))
                viewModel.hasSubmitted = true
                // A non-null refundingUuid sends the whole ticket response to AutoRefundActivity
                // under "supportTicketResponse".
                if (ticket.refundingUuid != null) {
                    startActivityForResult(Intent(this@ContactUsActivity, AutoRefundActivity::class.java)
                        .putExtra("supportTicketResponse", ticket), REFUND)
                } else {
                    ContactUsPopup(this@ContactUsActivity).apply {
                        hideCallback = Runnable { setResult(RESULT_OK); finish() }
                    }.show(R.string.contact_us_message_sent, true)
                }
            } catch (e: Throwable) {
                // Any failure, including in the upload or in the cast of its response, goes to
                // NetworkUtils.handleError. No ticket is sent if the upload failed.
                NetworkUtils.handleError(this@ContactUsActivity, e)
            } finally {
                loading.hide()
                viewModel.isSending = false
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PICK_IMAGES && resultCode == RESULT_OK && data != null) {
            val clip = data.clipData
            // Picks are appended to selectedFiles, so a later pick adds to the earlier ones: two
            // images and then one more gives 3.
            if (clip != null) for (i in 0 until clip.itemCount) viewModel.selectedFiles.add(clip.getItemAt(i).uri)
            else data.data?.let { viewModel.selectedFiles.add(it) }
            showAttachments()
        } else if (requestCode == REFUND) {
            setResult(resultCode)
            finish()
        }
    }

    companion object {
        /** The stability marker the compiler gives each class; read by FunctionConsumer. */
        @JvmField
        var stable: Int = 0

        /**
         * Request codes that route onActivityResult; they must stay distinct.
         */
        private const val PICK_IMAGES = 1001
        private const val REFUND = 1002
    }
}
