/*
 * Binds the views of an alert banner that is already inflated, since there is no inflate here. The
 * root passed in must be a LinearLayout or the cast throws ClassCastException.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.app.tgtg.R

/**
 * Views of R.layout.alert_banner: the main screen's bottom banner (orders, vouchers).
 */
class AlertBannerBinding(
    val root: LinearLayout,
    @JvmField val ivBannerImage: ImageView,
    @JvmField val ivStoreLogo2: ImageView,
    @JvmField val tvBannerVouchersTitle: TextView,
    @JvmField val tvBannerTitle: TextView,
    @JvmField val tvBannerTitleDetails: TextView,
) {
    companion object {
        @JvmStatic
        fun bind(view: View): AlertBannerBinding {
            // Searches the root and its descendants and takes the first view with the ID, and an
            // absent ID throws NullPointerException naming the resource.
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return AlertBannerBinding(
                view as LinearLayout,
                find(R.id.ivBannerImage),
                find(R.id.ivStoreLogo2),
                find(R.id.tvBannerVouchersTitle),
                find(R.id.tvBannerTitle),
                find(R.id.tvBannerTitleDetails),
            )
        }
    }
}
