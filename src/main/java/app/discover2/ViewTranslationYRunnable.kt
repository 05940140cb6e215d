/*
 * Runnable that sets a view's vertical translation to a fixed value.
 */
package app.discover2

import android.view.View

class ViewTranslationYRunnable(private val view: View, private val translationY: Float) : Runnable {

    override fun run() {
        view.translationY = translationY
    }
}
