/*
 * Calls ViewListUtils.clearViews on the held list of views when invoked.
 */
package app.checkout.ui

import android.view.View
import app.util.NetworkUtils as ViewListUtils

class ClearViewsAction(private val views: List<View>) : Function0<Unit> {
    override fun invoke() {
        ViewListUtils.clearViews(views)
    }
}
