package app.discover2

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import discover.DiscoverRow

abstract class DiscoverRowView : LinearLayout {

    /**
     * Passes null attributes and default style 0, so subclasses can be built in code without XML.
     */
    constructor(context: Context) : this(context, null, 0)
    /**
     * Creates new instance of DiscoverRowView.
     *
     * @param context  Context
     * @param attrs    Attribute set of the corresponding view
     * @param defStyle Default integer style
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Applies the given row to the view.
     *
     * @param discoverRow Discover row
     */
    abstract fun setDiscoverRow(discoverRow: DiscoverRow)

}
