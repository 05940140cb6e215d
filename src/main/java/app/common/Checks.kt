/*
 * Returns the value unchanged, or throws NullPointerException when it is null.
 */
package app.common

/** Argument checks. */
object Checks {
    @JvmStatic
    fun <T> checkNotNull(value: T?): T = value ?: throw NullPointerException("null reference")
}
