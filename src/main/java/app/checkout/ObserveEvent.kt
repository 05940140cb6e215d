package app.checkout

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

/**
 * Observes a view model's event for as long as [owner] lives: each value set after this call (and
 * the one it holds now) reaches [observer].
 */
fun <T> LiveData<T>.observeEvent(owner: LifecycleOwner, observer: Observer<T>) {
    observe(owner, observer)
}
