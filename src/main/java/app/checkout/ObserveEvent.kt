package app.checkout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

/**
 * Observes a view model's event for as long as [owner] lives: each value set after this call
 * reaches [observer] once. The value held when the call is made was meant for an earlier observer
 * (the view model outlives its sheets), so it is not handed on again.
 */
fun <T> LiveData<T>.observeEvent(owner: LifecycleOwner, observer: Observer<T>) {
    // The watcher notes that a value was set; the value held now reaches it at once and is not one.
    var fresh = false
    val watcher = Observer<T> { fresh = true }
    observeForever(watcher)
    fresh = false
    observe(owner) { event -> if (fresh) observer.onChanged(event) }
    owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) removeObserver(watcher)
    })
}
