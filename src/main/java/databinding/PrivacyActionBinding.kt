package databinding

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Views of R.layout.privacy_action_view, as PrivacyActionActivity binds them.
 */
class PrivacyActionBinding(
    val root: ConstraintLayout,
    @JvmField val btnCancel: Button,
    @JvmField val btnOk: Button,
    @JvmField val ivCover: ImageView,
    @JvmField val rootLayout: ConstraintLayout,
    @JvmField val toolbar: androidx.fragment.app.k0_2,
    @JvmField val tvDescription: TextView,
    @JvmField val tvTitle: TextView,
)
