package common

/**
 * A value handed from a view model to its screen through LiveData. data is always readable;
 * getContentIfNotHandled gives it once only, for events that must not be handled again after a
 * configuration change.
 */
open class Resource<out T>(val data: T) {

    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? =
        if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            data
        }

    fun peekContent(): T = data
}
