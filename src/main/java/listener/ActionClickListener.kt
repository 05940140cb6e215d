package listener

import android.view.View

/**
 * Hands each click on to [action] with the clicked view.
 */
class ActionClickListener(private val action: r0.a_2<in View>) : View.OnClickListener {
    override fun onClick(view: View) {
        action.accept(view)
    }
}
