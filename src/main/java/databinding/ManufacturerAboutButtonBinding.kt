/*
 * Binds one about-page button whose root view is itself the card.
 */
package databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.app.tgtg.R

/**
 * One button of the second manufacturer about page (R.layout.manufacturer_about_button).
 */
class ManufacturerAboutButtonBinding(
    val root: CardView,
    @JvmField val buttonCardView: CardView,
    @JvmField val layout: LinearLayout,
    @JvmField val title: TextView,
) {
    companion object {
        @JvmStatic
        fun bind(view: View): ManufacturerAboutButtonBinding {
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The same CardView fills both root and buttonCardView, so the two fields always point
            // at one object; only layout and title are looked up by ID.
            return ManufacturerAboutButtonBinding(
                view as CardView,
                view as CardView,
                find(R.id.layout),
                find(R.id.title),
            )
        }
    }
}
