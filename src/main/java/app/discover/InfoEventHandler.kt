package app.discover

import android.widget.Toast

/** An information message from the view model (e.g. "verification e-mail sent") is shown briefly. */
class InfoEventHandler(private val fragment: DiscoverFragment) : (String?) -> Unit {
    override fun invoke(message: String?) {
        if (message.isNullOrEmpty()) return
        val context = fragment.context ?: return
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
}
