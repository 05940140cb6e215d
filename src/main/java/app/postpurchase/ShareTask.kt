package app.postpurchase

import android.content.Intent
import com.app.tgtg.activities.postpurchase.success.purchase.PurchaseSuccessViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The Instagram share after a purchase (tasks.DispatchRunnable kind 9 runs it in the background):
 * a send intent limited to the Instagram app, carrying the purchase link, posted to the screen's
 * shareIntent. With no link nothing is posted.
 */
class ShareTask(
    private val viewModel: PurchaseSuccessViewModel,
    @Suppress("unused") private val completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val link = viewModel.shareLink()
        if (link.isNullOrEmpty()) return
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.setPackage("com.instagram.android")
        intent.putExtra(Intent.EXTRA_TEXT, link)
        // Posted, not set: the task runs off the main thread.
        viewModel.shareIntent.postValue(intent)
    }
}
