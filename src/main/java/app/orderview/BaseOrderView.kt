package app.orderview

import android.widget.LinearLayout
import base.BaseActivity
import com.app.tgtg.model.remote.Order

abstract class BaseOrderView(activity: BaseActivity) : LinearLayout(activity) {
    /**
     * Null until bind() runs; each subclass assigns it there.
     */
    var order: Order? = null

    abstract fun bind(order: Order)
}
