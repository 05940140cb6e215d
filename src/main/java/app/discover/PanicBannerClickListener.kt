package app.discover

import android.view.View

/** Taps on the panic banner itself stop there, so they do not reach the rows under it. */
class PanicBannerClickListener : View.OnClickListener {
    override fun onClick(view: View) {
    }
}
