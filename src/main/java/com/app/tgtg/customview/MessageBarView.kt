/*
 * A dark green bar telling of a new server message. refresh shows it only while
 * AppSettingsManager.instance.hasNewOpenMessage is set and the view is not in the layout editor. A
 * tap runs openMessage, which needs the app settings' openMessageUrl and an Activity behind the
 * view's context. It records the url, clears the flag, opens the url in a web bottom sheet and
 * refreshes.
 */
package com.app.tgtg.customview

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.o_2
import androidx.core.content.ContextCompat
import app.gateway.local.AppSettingsManager
import app.helpers.BottomSheetHelper
import com.app.tgtg.R

/**
 * The bar over the main screens that tells of a new message from the server. A tap opens the
 * message and marks it seen; the close button hides the bar until the next [refresh].
 */
class MessageBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val textView: TextView = TextView(context)
    val closeButton: ImageButton = ImageButton(context)

    init {
        val padding = (12 * resources.displayMetrics.density).toInt()
        setBackgroundColor(ContextCompat.getColor(context, R.color.brand_green_dark))
        textView.id = R.id.messageBarText
        textView.setText(R.string.message_bar_new_message)
        textView.setTextColor(ContextCompat.getColor(context, R.color.white))
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        // The end padding is four times the rest so the text leaves room for the close button laid
        // over it; at density 2 the padding is 24 px and the end padding 96 px.
        textView.setPadding(padding, padding, padding * 4, padding)
        addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL))

        closeButton.id = R.id.messageBarClose
        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
        closeButton.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        closeButton.contentDescription = context.getString(android.R.string.cancel)
        // Hidden but keeping its room: the bar's close runnable.
        closeButton.setOnClickListener { androidx.activity.b_2(9, this).run() }
        addView(closeButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.CENTER_VERTICAL))

        setOnClickListener { openMessage() }
        refresh()
    }

    /** Shows the bar while the server has a message the user has not seen. */
    fun refresh() {
        // The && stops before AppSettingsManager is read in the layout editor, where the bar stays
        // hidden.
        visibility = if (!isInEditMode && AppSettingsManager.instance.hasNewOpenMessage) View.VISIBLE else View.GONE
    }

    private fun openMessage() {
        val url = AppSettingsManager.instance.getAppSettings().openMessageUrl ?: return
        val activity = findActivity() ?: return
        o_2.appsettings.edit().putString("lastSeenServerMessageUrl", url).apply()
        // The flag is cleared before the refresh below, so the bar hides as the sheet opens.
        AppSettingsManager.instance.hasNewOpenMessage = false
        BottomSheetHelper.openWebView(activity, "openMessage", url, R.string.message_bar_title, false)
        refresh()
    }

    /**
     * Walks the chain of wrapped contexts to the first Activity; a context that wraps none gives
     * null, and then a tap does nothing.
     */
    private fun findActivity(): Activity? {
        var current: Context? = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }
}
