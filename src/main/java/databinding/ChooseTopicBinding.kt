package databinding

import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Views of R.layout.discover_search_view, as DiscoverSearchView binds them. The search text watcher
 * and clear action know clearSearchButton as container.
 */
class ChooseTopicBinding(
    val root: ConstraintLayout,
    @JvmField val cancelButton: TextView,
    @JvmField val clearSearchButton: ConstraintLayout,
    @JvmField val content: ConstraintLayout,
    @JvmField val rootLayout: ConstraintLayout,
    @JvmField val searchBox: ConstraintLayout,
    @JvmField val searchText: EditText,
    @JvmField val startIcon: ImageView,
) {
    @JvmField val container: ConstraintLayout = clearSearchButton
}
