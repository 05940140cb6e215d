/*
 * A container view whose only behavior is inflating the browse filter button layout into itself.
 */
package app.browse.filter

import android.content.Context
import android.widget.LinearLayout
import com.app.tgtg.R

class BrowseFilterButtonView(context: Context) :
    LinearLayout(context, null, 0) {

    init {
        inflate(context, R.layout.browse_filter_button, this)
    }
}
