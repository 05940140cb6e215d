/*
 * Binds the second about page, whose five button slots are each wrapped in a nested
 * ManufacturerAboutButtonBinding rather than kept as raw views. inflate builds the view tree and
 * delegates to bind, which finds each slot by ID under the LinearLayout root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.app.tgtg.R

/**
 * R.layout.manufacturer_about_2 and its five buttons.
 */
class ManufacturerAbout2Binding(
    val root: LinearLayout,
    @JvmField val about2Button0: ManufacturerAboutButtonBinding,
    @JvmField val about2Button1: ManufacturerAboutButtonBinding,
    @JvmField val about2Button2: ManufacturerAboutButtonBinding,
    @JvmField val about2Button3: ManufacturerAboutButtonBinding,
    @JvmField val about2Button4: ManufacturerAboutButtonBinding,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ManufacturerAbout2Binding {
            val view = inflater.inflate(R.layout.manufacturer_about_2, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): ManufacturerAbout2Binding {
            // A missing slot throws a NullPointerException naming its resource ID before any
            // nested binding is made.
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // Each slot view goes to ManufacturerAboutButtonBinding.bind, so every slot must
            // itself be a CardView holding layout and title, or that nested bind throws.
            return ManufacturerAbout2Binding(
                view as LinearLayout,
                ManufacturerAboutButtonBinding.bind(find(R.id.about2Button0)),
                ManufacturerAboutButtonBinding.bind(find(R.id.about2Button1)),
                ManufacturerAboutButtonBinding.bind(find(R.id.about2Button2)),
                ManufacturerAboutButtonBinding.bind(find(R.id.about2Button3)),
                ManufacturerAboutButtonBinding.bind(find(R.id.about2Button4)),
            )
        }
    }
}
