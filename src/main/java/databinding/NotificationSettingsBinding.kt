/*
 * Binds the notification settings screen: two switches, a label, and a toolbar that is stored not
 * as the raw view but as whatever k0_2.b returns for it. The one-argument inflate forwards to the
 * three-argument one with no parent, which inflates and then calls bind.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.app.tgtg.R

/**
 * Views of R.layout.notification_settings.
 */
class NotificationSettingsBinding(
    val root: LinearLayout,
    @JvmField val newsletterSwitch: SwitchCompat,
    @JvmField val notificationsSwitch: SwitchCompat,
    @JvmField val toolbar: androidx.fragment.app.k0_2,
    @JvmField val tvPushNotifications: TextView,
) {
    companion object {
        /**
         * With no parent the attach flag has no effect, and the root's XML layout params are not
         * applied.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): NotificationSettingsBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): NotificationSettingsBinding {
            val view = inflater.inflate(R.layout.notification_settings, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): NotificationSettingsBinding {
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The toolbar view is found before k0_2.b is called, so a missing toolbar fails with
            // the NullPointerException before k0_2.b is reached.
            return NotificationSettingsBinding(
                view as LinearLayout,
                find(R.id.newsletterSwitch),
                find(R.id.notificationsSwitch),
                androidx.fragment.app.k0_2.b(find(R.id.toolbar)),
                find(R.id.tvPushNotifications),
            )
        }
    }
}
