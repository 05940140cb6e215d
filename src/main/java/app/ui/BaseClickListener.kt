package app.ui

import android.view.View
import android.text.style.ClickableSpan

/** A tappable span of text: a tap runs [action], if any; subclasses add their own reaction. */
open class BaseClickListener(private val action: ((View) -> Unit)?) : ClickableSpan() {

    override fun onClick(widget: View) {
        action?.invoke(widget)
    }
}
