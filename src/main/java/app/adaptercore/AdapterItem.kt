package app.adaptercore

import android.view.View

/** A row of a ListAdapter: the layout it is drawn with, and how it fills a view of that layout. */
interface AdapterItem {
    val layoutRes: Int

    fun bindView(view: View)
}
