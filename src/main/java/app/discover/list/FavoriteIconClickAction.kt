package app.discover.list

import android.view.View

/** A tap on a row's heart: the list's callback is told which item. */
class FavoriteIconClickAction(private val binder: ItemRowBinder) : (View) -> Unit {
    override fun invoke(view: View) = binder.listener.onFavoriteClicked(binder.item)
}
