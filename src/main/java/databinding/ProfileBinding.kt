/*
 * Binds the profile screen's menu items, scroll view, toolbar and version label, and exposes five
 * of them a second time under alias fields. inflate creates the tree and defers to bind; the
 * toolbar is stored as the result of k0_2.b on the found view.
 */
package databinding

import com.app.tgtg.customview.MenuItemView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.app.tgtg.R

/**
 * Views of R.layout.profile, the account details screen.
 */
class ProfileBinding(
    val root: LinearLayout,
    @JvmField val miCountry: MenuItemView,
    @JvmField val miEmail: MenuItemView,
    @JvmField val miLogout: MenuItemView,
    @JvmField val miName: MenuItemView,
    @JvmField val miNotificationSettings: MenuItemView,
    @JvmField val miPhoneNumber: MenuItemView,
    @JvmField val miPrivacy: MenuItemView,
    @JvmField val miUnlockedStores: MenuItemView,
    @JvmField val svMenuItems: ScrollView,
    @JvmField val toolbar: androidx.fragment.app.k0_2,
    @JvmField val tvVersion: TextView,
) {
    // The same views under the names the user-data observer (issuer-list a_2's default case) uses.
    @JvmField val versionText: TextView = tvVersion
    /**
     * Aliases are assigned once during construction from the constructor parameters, so each pair
     * refers to the same view object for the life of the binding.
     */
    @JvmField val nameItem: MenuItemView = miName
    @JvmField val emailItem: MenuItemView = miEmail
    @JvmField val phoneItem: MenuItemView = miPhoneNumber
    @JvmField val countryItem: MenuItemView = miCountry

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ProfileBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ProfileBinding {
            // Inflating against parent without attaching gives the root layout params from that
            // parent; the next line adds the view only when asked and a parent exists.
            val view = inflater.inflate(R.layout.profile, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): ProfileBinding {
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // Eleven views follow the root in constructor order; eight are MenuItemViews, so
            // swapping any two of their arguments still compiles but binds the wrong view to a
            // field.
            return ProfileBinding(
                view as LinearLayout,
                find(R.id.miCountry),
                find(R.id.miEmail),
                find(R.id.miLogout),
                find(R.id.miName),
                find(R.id.miNotificationSettings),
                find(R.id.miPhoneNumber),
                find(R.id.miPrivacy),
                find(R.id.miUnlockedStores),
                find(R.id.svMenuItems),
                androidx.fragment.app.k0_2.b(find(R.id.toolbar)),
                find(R.id.tvVersion),
            )
        }
    }
}
