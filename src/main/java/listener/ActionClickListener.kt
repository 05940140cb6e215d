package listener

import android.view.View
import androidx.core.util.Consumer

/**
 * Hands each click on to [action] with the clicked view.
 */
class ActionClickListener(private val action: Consumer<in View>) : View.OnClickListener {
    override fun onClick(view: View) {
        action.accept(view)
    }
}
