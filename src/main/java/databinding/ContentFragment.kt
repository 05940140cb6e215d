/*
 * Gives typed access to the animated about page. inflate builds R.layout.manufacturer_about_3 and
 * attaches it to parent only when asked, then bind casts the root to LinearLayout and finds the
 * Lottie view by ID.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.airbnb.lottie.LottieAnimationView
import com.app.tgtg.R

/**
 * Views of R.layout.manufacturer_about_3, the animated last about page (also named
 * ManufacturerAbout3Binding).
 */
class ContentFragment(
    val root: LinearLayout,
    @JvmField val animationView: LottieAnimationView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ContentFragment {
            val view = inflater.inflate(R.layout.manufacturer_about_3, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): ContentFragment {
            // Only animationView is required, and if it is absent binding throws
            // NullPointerException naming that ID's resource.
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return ContentFragment(
                view as LinearLayout,
                find(R.id.animationView),
            )
        }
    }
}
