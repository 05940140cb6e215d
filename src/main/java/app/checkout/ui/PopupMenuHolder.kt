/*
 * Holds a popup window, its anchor, radio group and buttons, a start time, a selected index and a
 * list of Server entries. It registers an IndexedClickListener on the root view at creation.
 */
package app.checkout.ui

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.PopupWindow
import android.widget.RadioGroup
import app.listeners.IndexedClickListener
import com.app.tgtg.model.remote.Server

class PopupMenuHolder(val activity: Activity, val root: View) {
    var popupWindow: PopupWindow? = null
    /**
     * These lateinit views must be assigned before they are read, or the access throws.
     */
    lateinit var anchor: View
    lateinit var radioGroup: RadioGroup
    lateinit var positiveButton: Button
    lateinit var negativeButton: Button
    var startTime = 0L
    var selectedIndex = 0
    var servers: List<Server>? = null

    init {
        root.setOnClickListener(IndexedClickListener(9, this))
    }
}
