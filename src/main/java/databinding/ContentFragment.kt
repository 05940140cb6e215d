package databinding

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.airbnb.lottie.LottieAnimationView
import com.app.tgtg.R

/**
 * Views of R.layout.content_fragment, the animated about page.
 */
class ContentFragment(
    val root: LinearLayout,
    @JvmField val animationView: LottieAnimationView,
    @JvmField val btnPositive: Button,
) {
    companion object {
        @JvmStatic
        fun bind(view: View): ContentFragment {
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return ContentFragment(
                view as LinearLayout,
                find(R.id.animationView),
                find(R.id.btnPositive),
            )
        }
    }
}
