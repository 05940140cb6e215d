/*
 * Binds the first about page: the root must be a LinearLayout that contains a view with ID pager
 * of type AdapterViewFlipper.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterViewFlipper
import android.widget.LinearLayout
import com.app.tgtg.R

/**
 * R.layout.manufacturer_about_1: page 1 of the about pager, with its own pager that
 * AboutPage1Fragment advances 1 s after each resume.
 */
class ManufacturerAbout1Binding(
    val root: LinearLayout,
    @JvmField val pager: AdapterViewFlipper,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ManufacturerAbout1Binding {
            // Inflating against parent without attaching lets the parent supply the root's layout
            // params; the next line attaches the view by hand only if asked.
            val view = inflater.inflate(R.layout.manufacturer_about_1, parent, false)
            // With a null parent the attach request is skipped without an error.
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): ManufacturerAbout1Binding {
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return ManufacturerAbout1Binding(
                view as LinearLayout,
                find(R.id.pager),
            )
        }
    }
}
