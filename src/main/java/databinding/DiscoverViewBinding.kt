package databinding

import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.customview.TGTGLoadingView

/**
 * Views of R.layout.discover_view, as DiscoverFragment binds them.
 * MessageBarView is not in the build yet: the binding keeps it as FrameLayout.
 * GenericErrorView is not in the build yet: the binding keeps it as FrameLayout.
 */
class DiscoverViewBinding(
    val root: ConstraintLayout,
    @JvmField val bucketListRecyclerView: RecyclerView,
    @JvmField val discoverMessageBar: FrameLayout,
    @JvmField val errorView: FrameLayout,
    @JvmField val loadingProgressBar: TGTGLoadingView,
    @JvmField val panicMessageView: PanicBannerBinding,
    @JvmField val verifyEmailView: VerifyEmailBannerBinding,
)
