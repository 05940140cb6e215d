package databinding

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The panic banner inside R.layout.discover_view.
 */
class PanicBannerBinding(
    val root: ConstraintLayout,
    @JvmField val panicBanner: ConstraintLayout,
    @JvmField val panicClose: ImageView,
    @JvmField val panicIcon: ImageView,
    @JvmField val panicMessage: TextView,
)
