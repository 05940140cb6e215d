package app.orderview

import android.content.Intent
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.activity.o_2
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.R
import com.app.tgtg.activities.BaseActivity
import com.app.tgtg.model.remote.Order

/**
 * The order screen's push banner, shown while the pickup is far off: with notifications off it
 * asks the user to turn them on (the positive button opens the app's notification settings, the
 * negative one closes the banner); with them on it shows nothing.
 */
class GooglePlayBannerItem(val activity: BaseActivity) : BaseOrderView(activity) {

    private val viewCache = mutableMapOf<Int, View>()
    private var dismissed = false

    init {
        inflate(activity, R.layout.order_push_banner, this)
        layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        o_2.setSafeOnClickListener(getCachedView(R.id.btnPushPositive) as Button) {
            activity.startActivity(
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
            )
        }
        o_2.setSafeOnClickListener(getCachedView(R.id.btnPushNegative) as Button) {
            dismissed = true
            setupView(false)
        }
    }

    override fun bind(order: Order) {
        this.order = order
    }

    /** Shows the banner's content only while notifications are off and it was not closed. */
    fun setupView(notificationsEnabled: Boolean) {
        o_2.setVisibleOrGone(getCachedView(R.id.pushBannerContent) as LinearLayout, !notificationsEnabled && !dismissed)
    }

    /** Only found views are cached; a missing id is looked up again on each call. */
    fun getCachedView(@IdRes resId: Int): View? {
        var view = viewCache[resId]
        if (view == null) {
            view = findViewById(resId)
            if (view != null) {
                viewCache[resId] = view
            }
        }
        return view
    }
}
