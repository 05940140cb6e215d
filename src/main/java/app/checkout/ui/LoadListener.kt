/*
 * Callbacks that ContentWebViewClient fires when a page starts and finishes loading.
 */
package app.checkout.ui

interface LoadListener {
    fun onLoadFinished()
    fun onLoadStarted()
}
