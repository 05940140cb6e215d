package order

import com.app.tgtg.activities.orderview.OrderViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The order screen's refresh after the device's clock, time zone or date changed: the shown
 * order is fetched again, so its pickup and redeem windows are measured against the new time.
 * [completion] is the continuation slot the compiled form of this block has; callers pass null.
 */
class OrderRefreshJob(
    val viewModel: OrderViewModel,
    val completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.refreshOrder()
    }
}
