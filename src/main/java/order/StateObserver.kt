package order

import com.app.tgtg.activities.orderview.OrderActivity

/** Shows the order screen's loading overlay while the order is being fetched. */
class StateObserver(val activity: OrderActivity) : (Boolean) -> Unit {

    override operator fun invoke(loading: Boolean) {
        if (loading) activity.lazyCleanupHelper.show() else activity.lazyCleanupHelper.hide()
    }
}
