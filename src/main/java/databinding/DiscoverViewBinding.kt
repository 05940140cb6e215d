package databinding

import com.app.tgtg.customview.MessageBarView
import com.app.tgtg.customview.GenericErrorView
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.customview.TGTGLoadingView

/**
 * Views of R.layout.discover_view, as DiscoverFragment binds them.
 */
class DiscoverViewBinding(
    val root: ConstraintLayout,
    @JvmField val bucketListRecyclerView: RecyclerView,
    @JvmField val discoverMessageBar: MessageBarView,
    @JvmField val errorView: GenericErrorView,
    @JvmField val loadingProgressBar: TGTGLoadingView,
    @JvmField val panicMessageView: PanicBannerBinding,
    @JvmField val verifyEmailView: VerifyEmailBannerBinding,
)
