/*
 * Dispatches clicks by index; only index 9 is handled, and every other index does nothing. The tap
 * count and its start time are stored on the PopupMenuHolder, so the count belongs to the holder
 * and not to this listener. Once enough taps fall within the window, it builds a popup in code and
 * stores its radio group, buttons, window and anchor on the holder. It shows the popup, then fills
 * the server list in a coroutine.
 */
package app.listeners

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.checkout.ui.DismissPopupAction
import app.checkout.ui.PopupMenuHolder
import app.checkout.ui.SaveServerSelection
import app.checkout.ui.loadServerList
import com.app.tgtg.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * A click handler that does one of several jobs, picked by [index], on [target]:
 * 9: a tap on a [PopupMenuHolder]'s root view. Seven taps within three seconds open the server
 * menu, where the backend the app talks to can be chosen.
 */
class IndexedClickListener(private val index: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when (index) {
            // For index 9 the target must be a PopupMenuHolder, otherwise the cast throws.
            9 -> onHolderTapped(target as PopupMenuHolder)
        }
    }

    private fun onHolderTapped(holder: PopupMenuHolder) {
        val now = System.currentTimeMillis()
        // A pause longer than the window starts a new series of taps.
        if (now - holder.startTime > TAP_WINDOW_MS) {
            holder.startTime = now
            holder.selectedIndex = 0
        }
        // The window is measured from the first tap of the series. With taps at 0, 400 … 2400 ms,
        // the seventh tap opens the menu. With a start at 0, a tap at 3100 ms resets the count and
        // counts as 1.
        holder.selectedIndex++
        if (holder.selectedIndex >= TAPS_TO_OPEN && holder.popupWindow?.isShowing != true) {
            // Resetting means seven new taps are needed after the menu closes. Taps made while the
            // popup is showing keep counting but do not open a second one.
            holder.selectedIndex = 0
            showServerMenu(holder)
        }
    }

    private fun showServerMenu(holder: PopupMenuHolder) {
        val activity = holder.activity
        val padding = (16 * activity.resources.displayMetrics.density).toInt()
        val content = LinearLayout(activity)
        content.orientation = LinearLayout.VERTICAL
        content.setPadding(padding, padding, padding, padding)
        content.setBackgroundColor(ContextCompat.getColor(activity, R.color.white))

        // The views are stored on the holder because the holder is all that DismissPopupAction,
        // SaveServerSelection and loadServerList are given.
        holder.radioGroup = RadioGroup(activity)
        content.addView(holder.radioGroup, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        val buttons = LinearLayout(activity)
        buttons.orientation = LinearLayout.HORIZONTAL
        holder.negativeButton = Button(activity).apply { setText(android.R.string.cancel) }
        holder.positiveButton = Button(activity).apply { setText(android.R.string.ok) }
        buttons.addView(holder.negativeButton, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        buttons.addView(holder.positiveButton, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        content.addView(buttons, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        val dismiss = DismissPopupAction(holder)
        val save = SaveServerSelection(holder)
        holder.negativeButton.setOnClickListener { dismiss() }
        holder.positiveButton.setOnClickListener { save() }

        // Created focusable, so the popup receives key input while it is shown.
        val popup = PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        holder.popupWindow = popup
        holder.anchor = holder.root
        popup.showAtLocation(holder.anchor, Gravity.CENTER, 0, 0)

        // An activity that is not a LifecycleOwner gets a MainScope, which is not cancelled when
        // the activity ends.
        val scope = (activity as? LifecycleOwner)?.lifecycleScope ?: MainScope()
        scope.launch {
            try {
                // The list fills in after the popup is already on screen.
                holder.loadServerList()
            } catch (e: Exception) {
                // Without the list only the buttons show; Cancel closes the menu.
            }
        }
    }

    companion object {
        const val TAPS_TO_OPEN = 7
        const val TAP_WINDOW_MS = 3000L
    }
}
