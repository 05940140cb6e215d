/*
 * Gathers the views of the order feedback sheet into one object, so callers reach them as fields
 * instead of looking each one up by ID. The companion's bind finds all eleven child views under a
 * given root and passes that root to the ViewDataBinding constructor.
 */
package databinding

import com.app.tgtg.customview.UserFeedbackButton
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.R

/**
 * Views of R.layout.user_feedback_bottom_sheet, the order feedback sheet.
 */
class FeedbackSheetBinding(
    root: View,
    @JvmField val btnSubmitFeedback: Button,
    @JvmField val commentInput: EditText,
    @JvmField val contentLayout: LinearLayout,
    @JvmField val loadingLayout: FrameLayout,
    @JvmField val ratingBadNotGood: UserFeedbackButton,
    @JvmField val ratingGoodGood: UserFeedbackButton,
    @JvmField val ratingReallyGood: UserFeedbackButton,
    @JvmField val reviewContainer: LinearLayout,
    @JvmField val rvRatingOptions: RecyclerView,
    @JvmField val successLayout: FrameLayout,
    @JvmField val userFeedbackBottomSheet: FrameLayout,
) : ViewDataBinding(null, root, 0) {
    companion object {
        @JvmStatic
        fun bind(view: View): FeedbackSheetBinding {
            // A null result from findViewById becomes a NullPointerException that names the
            // missing resource, so a layout lacking any of these views fails at bind time.
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // Arguments are positional; T is inferred from each parameter type, so a view whose ID
            // exists but has another class fails with a ClassCastException.
            return FeedbackSheetBinding(
                view,
                find(R.id.btnSubmitFeedback),
                find(R.id.commentInput),
                find(R.id.contentLayout),
                find(R.id.loadingLayout),
                find(R.id.ratingBadNotGood),
                find(R.id.ratingGoodGood),
                find(R.id.ratingReallyGood),
                find(R.id.reviewContainer),
                find(R.id.rvRatingOptions),
                find(R.id.successLayout),
                find(R.id.userFeedbackBottomSheet),
            )
        }
    }
}
