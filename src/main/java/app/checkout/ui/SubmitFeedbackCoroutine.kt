/*
 * Submits a feedback sheet's rating and comment to the backend, then records the submission for
 * the user and switches the sheet to its success state. run checks access before the first send
 * and keeps that send's error to decide whether one more attempt is allowed. Anything left
 * unresolved goes to NetworkUtils.handleError. SaveFeedbackCoroutine runs on the main dispatcher
 * only after a send returns normally, so a failed submission is never recorded.
 */
package app.checkout.ui

import android.os.Handler
import android.os.Looper
import androidx.activity.o_2
import app.api.ApiClient
import app.session.SessionRefresher as AuthRetry
import app.util.NetworkUtils
import databinding.FeedbackSheetBinding
import app.dispatch.SheetTask
import app.gateway.local.UserDataManager
import com.app.tgtg.model.remote.feedback.FeedbackContext
import com.app.tgtg.model.remote.feedback.request.UserFeedbackRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tasks.DispatchRunnable

class SubmitFeedbackCoroutine(
    private val sheet: FeedbackBottomSheet,
    private val feedbackContext: FeedbackContext,
    private val experiment: String,
    private val bindingSource: FeedbackSheetBinding
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        try {
            AuthRetry.ensureAccess()
            // Null after the first send means success; otherwise it holds that send's exception
            // for the retry decision below.
            var lastError: Exception?
            try {
                sendFeedback()
                lastError = null
            } catch (e: Exception) {
                lastError = e
            }
            if (lastError != null) {
                // On a 401 the request is sent once more if the retry succeeds
                if (o_2.isHttpError(401, lastError) &&
                    AuthRetry.refreshOnUnauthorized()) {
                    sendFeedback()
                } else {
                    throw lastError
                }
            }
            withContext(Dispatchers.Main) {
                SaveFeedbackCoroutine(feedbackContext, experiment, sheet).save()
            }
        } catch (e: Throwable) {
            // Catches Throwable, so the rethrown first error and a failure of the repeated send
            // both end here instead of propagating.
            NetworkUtils.handleError(sheet.context, e)
        }
    }

    private suspend fun sendFeedback() {
        // The shared client is created on demand, with true passed to its constructor, when no
        // instance exists yet.
        if (ApiClient.instance == null) {
            ApiClient.instance = ApiClient(true)
        }
        val apiClient = ApiClient.instance!!
        val request = UserFeedbackRequest(
            UserDataManager.instance.userId2,
            sheet.rating.name,
            feedbackContext.name,
            experiment,
            bindingSource.commentInput.text.toString()
        )
        apiClient.api.sendFeedback(request)
    }

    class SaveFeedbackCoroutine(
        private val feedbackContext: FeedbackContext,
        private val experiment: String,
        private val sheet: FeedbackBottomSheet
    ) {
        fun save() {
            val userId = UserDataManager.instance.user.userId
            val newEntry = feedbackContext.name + "_" + experiment
            val existing = o_2.usersettings
                .getString("${userId}_sentFeedback", "")
            // Entries are semicolon-joined per user: with "A_1" stored, saving "B_2" gives
            // "A_1;B_2", saving "B_2" again leaves it unchanged, and an empty or missing value
            // becomes just the new entry.
            val updated = if (existing.isNullOrEmpty()) newEntry
            else if (existing.contains(newEntry)) existing
            else "$existing;$newEntry"
            o_2.usersettings.edit()
                .putString("${userId}_sentFeedback", updated).apply()

            val showSuccess = ShowSuccessAction(sheet.binding)
            sheet.hide()
            showSuccess.invoke()

            Handler(Looper.getMainLooper()).postDelayed(SheetTask(9, sheet), 100)
            Handler(Looper.getMainLooper()).postDelayed(DispatchRunnable(13, sheet), 3000)
        }
    }
}
