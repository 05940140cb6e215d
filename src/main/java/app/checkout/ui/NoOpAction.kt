/*
 * A shared action that does nothing, for callers that require one.
 */
package app.checkout.ui

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
