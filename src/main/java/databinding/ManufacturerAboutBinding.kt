/*
 * Inflates the about screen's container and binds its pager and four buttons in one step; there is
 * no separate bind or parent-aware inflate.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import com.app.tgtg.R

/**
 * R.layout.manufacturer_about: the about pages' pager and its close, back, next and got-it buttons.
 */
class ManufacturerAboutBinding(
    val root: LinearLayout,
    @JvmField val aboutViewPager: ViewPager2,
    @JvmField val btnBack: Button,
    @JvmField val btnClose: Button,
    @JvmField val btnGotIt: Button,
    @JvmField val btnNext: Button,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ManufacturerAboutBinding {
            // No parent is given, so the root's XML layout params are not applied until the code
            // that adds the view supplies its own.
            val view = inflater.inflate(R.layout.manufacturer_about, null, false)
            // If any of the five child IDs is absent, this throws a NullPointerException naming
            // the resource.
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return ManufacturerAboutBinding(
                view as LinearLayout,
                find(R.id.aboutViewPager),
                find(R.id.btnBack),
                find(R.id.btnClose),
                find(R.id.btnGotIt),
                find(R.id.btnNext),
            )
        }
    }
}
