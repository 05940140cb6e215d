/*
 * A fun interface, so a Kotlin lambda can stand in for a Boolean result callback.
 */
package app.gateway.local

fun interface BooleanCallback {

    fun onResult(value: Boolean)
}
