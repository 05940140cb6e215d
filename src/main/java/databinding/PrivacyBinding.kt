package databinding

import android.widget.LinearLayout

/**
 * Views of R.layout.privacy_view, as PrivacyActivity binds them.
 * MenuItemView is not in the build yet: the binding keeps it as LinearLayout.
 */
class PrivacyBinding(
    val root: LinearLayout,
    @JvmField val miDeleteAccount: LinearLayout,
    @JvmField val miExportData: LinearLayout,
    @JvmField val miPrivacyLink: LinearLayout,
    @JvmField val miThirdParty: LinearLayout,
    @JvmField val miTracking: LinearLayout,
    @JvmField val toolbar: androidx.fragment.app.k0_2,
)
