package databinding

import com.app.tgtg.customview.MenuItemView
import android.widget.LinearLayout

/**
 * Views of R.layout.privacy_view, as PrivacyActivity binds them.
 */
class PrivacyBinding(
    val root: LinearLayout,
    @JvmField val miDeleteAccount: MenuItemView,
    @JvmField val miExportData: MenuItemView,
    @JvmField val miPrivacyLink: MenuItemView,
    @JvmField val miThirdParty: MenuItemView,
    @JvmField val miTracking: MenuItemView,
    @JvmField val toolbar: androidx.fragment.app.k0_2,
)
