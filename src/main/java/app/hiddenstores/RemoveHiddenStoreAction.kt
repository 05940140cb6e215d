package app.hiddenstores

import android.widget.Toast
import androidx.activity.o_2
import androidx.lifecycle.lifecycleScope
import app.api.ApiClient
import app.session.SessionRefresher
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.HiddenStoresActivity
import com.app.tgtg.model.remote.hiddenstores.request.RemoveHiddenStoreRequest
import com.app.tgtg.model.remote.item.response.Item
import kotlinx.coroutines.launch

/**
 * The confirmed "remove" of a hidden store: asks the server to take the item's store off the
 * user's hidden stores, then lists them again. A 401 gets one session refresh and one retry; a failure is shown as a toast.
 */
class RemoveHiddenStoreAction(
    private val activity: HiddenStoresActivity,
    private val item: Item
) : () -> Unit {
    override fun invoke() {
        activity.lifecycleScope.launch {
            val request = RemoveHiddenStoreRequest(item.store.storeId)
            try {
                SessionRefresher.ensureAccess()
                try {
                    api().removeHiddenStore(request)
                } catch (e: Exception) {
                    if (o_2.isHttpError(401, e) && SessionRefresher.refreshOnUnauthorized()) api().removeHiddenStore(request) else throw e
                }
                activity.viewModel.load()
            } catch (e: Exception) {
                Toast.makeText(activity, e.message ?: e.toString(), Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun api() = (ApiClient.instance ?: ApiClient(true).also { ApiClient.instance = it }).api
}
