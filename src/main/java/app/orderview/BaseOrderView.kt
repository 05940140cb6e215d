/*
 * Base row for order screens: it holds the last bound order, and subclasses define bind.
 */
package app.orderview

import android.widget.LinearLayout
import com.app.tgtg.activities.BaseActivity
import com.app.tgtg.model.remote.Order

abstract class BaseOrderView(activity: BaseActivity) : LinearLayout(activity) {
    var order: Order? = null

    abstract fun bind(order: Order)
}
