package bindings

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Views of R.layout.help_desk_chose_topic, as ChooseTopicActivity binds them.
 * LargeIconButton is not in the build yet: the binding keeps it as LinearLayout.
 */
class ChooseTopicBinding(
    val root: ConstraintLayout,
    @JvmField val description: TextView,
    @JvmField val image: ImageView,
    @JvmField val layoutJoin: LinearLayout,
    @JvmField val myOrderLayout: LinearLayout,
    @JvmField val somethingElseLayout: LinearLayout,
    @JvmField val title: TextView,
    @JvmField val toolbar: widgets.ToolbarBinding,
)
