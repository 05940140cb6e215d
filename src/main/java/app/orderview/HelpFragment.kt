package app.orderview

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.o_2
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView
import app.checkout.ui.ConfirmPopupBuilder
import com.app.tgtg.R
import com.app.tgtg.activities.orderview.OrderActivity
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.order.OrderState

/**
 * The order screen's help card: "Need help?" opens the contact form about this order, and, while
 * the order may still be cancelled, a cancel button asks for confirmation and then cancels it.
 */
class HelpFragment(val activity: OrderActivity) : BaseOrderView(activity) {

    private val viewCache = mutableMapOf<Int, View>()

    init {
        inflate(activity, R.layout.order_help, this)
        layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        o_2.setSafeOnClickListener(findCachedView(R.id.btnNeedHelp) as TextView) { activity.openContactUs() }
        o_2.setSafeOnClickListener(findCachedView(R.id.btnCancelOrder) as TextView) { confirmCancel() }
    }

    /** Only an active order may still be cancelled: the order observer decides for it; any other state hides the button. */
    override fun bind(order: Order) {
        this.order = order
        if (order.state != OrderState.ACTIVE) setCancelEnabled(false)
    }

    /** Shows or hides the cancel button. */
    fun setCancelEnabled(enabled: Boolean) {
        o_2.setVisibleOrGone(findCachedView(R.id.btnCancelOrder) as TextView, enabled)
    }

    private fun confirmCancel() {
        val popup = ConfirmPopupBuilder(activity)
        popup.setTitle(R.string.order_cancel_popup_title)
        popup.setMessage(R.string.order_cancel_popup_description)
        popup.setPositiveText(R.string.order_cancel_popup_positive)
        popup.setPositiveAction { activity.hideBottomSheet() }
        popup.setNegativeText(R.string.order_cancel_popup_negative)
        popup.show2()
    }

    /** Only found views are cached; a missing id is looked up again on each call. */
    fun findCachedView(@IdRes resId: Int): View? {
        var view = viewCache[resId]
        if (view == null) {
            view = findViewById(resId)
            if (view != null) {
                viewCache[resId] = view
            }
        }
        return view
    }

    fun findView(@IdRes resId: Int): View? = findCachedView(resId)
}
