package app.popup

import android.view.View
import com.app.tgtg.activities.helpdesk.ui.ChooseTopicActivity

/** The toolbar's back arrow: goes back as the system back does. */
class BackClickListener(private val activity: ChooseTopicActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.onBackPressedDispatcher.onBackPressed()
    }
}
