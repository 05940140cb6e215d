/*
 * Provides the views of the how-does-it-work card. These are the FrameLayout root and the
 * CardView, Lottie animation, close icon and title found under it by ID, reached through inflate
 * or through bind on an existing view.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.airbnb.lottie.LottieAnimationView
import com.app.tgtg.R

/**
 * Views of R.layout.discover_how_does_it_work.
 */
class DiscoverHowDoesItWorkBinding(
    val root: FrameLayout,
    @JvmField val animationView: LottieAnimationView,
    @JvmField val cardContainer: CardView,
    @JvmField val closeBtn: ImageView,
    @JvmField val title: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DiscoverHowDoesItWorkBinding {
            val view = inflater.inflate(R.layout.discover_how_does_it_work, parent, false)
            // addView runs after inflation and before bind, so the view is already in parent when
            // bind looks up its children.
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): DiscoverHowDoesItWorkBinding {
            // Lookups run in argument order, so the first missing ID among animationView,
            // cardContainer, closeBtn and title is the one reported.
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return DiscoverHowDoesItWorkBinding(
                view as FrameLayout,
                find(R.id.animationView),
                find(R.id.cardContainer),
                find(R.id.closeBtn),
                find(R.id.title),
            )
        }
    }
}
