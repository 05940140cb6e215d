package events

import androidx.lifecycle.Observer
import common.Resource

/** Observes one-shot Resources: onEvent gets each content once. */
class EventObserver<T>(private val onEvent: (T) -> Unit) : Observer<Resource<T>> {
    override fun onChanged(value: Resource<T>) {
        value.getContentIfNotHandled()?.let { onEvent(it) }
    }
}
