package app.items

import android.view.View

/** A screen showing an item list (R.id.itemList), which fades in once its animation ends (j_2 case 4). */
interface ItemListScreen {
    fun findView(id: Int): View?
}
