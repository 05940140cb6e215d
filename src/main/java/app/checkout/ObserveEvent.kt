package app.checkout

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

/**
 * Observes a view model's event for as long as [owner] lives: each value set after this call
 * reaches [observer] once. The value held when the call is made was meant for an earlier observer
 * (the view model outlives its sheets), so it is not handed on again.
 */
fun <T> LiveData<T>.observeEvent(owner: LifecycleOwner, observer: Observer<T>) {
    var stale: Any? = if (isInitialized) value else NONE
    observe(owner) { event ->
        if (stale !== NONE && event === stale) {
            stale = NONE
            return@observe
        }
        stale = NONE
        observer.onChanged(event)
    }
}

private val NONE = Any()
