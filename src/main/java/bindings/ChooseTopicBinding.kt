package bindings

import com.app.tgtg.customview.LargeIconButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Views of R.layout.help_desk_chose_topic, as ChooseTopicActivity binds them.
 */
class ChooseTopicBinding(
    val root: ConstraintLayout,
    @JvmField val description: TextView,
    @JvmField val image: ImageView,
    @JvmField val layoutJoin: LargeIconButton,
    @JvmField val myOrderLayout: LargeIconButton,
    @JvmField val somethingElseLayout: LargeIconButton,
    @JvmField val title: TextView,
    @JvmField val toolbar: widgets.ToolbarBinding,
)
