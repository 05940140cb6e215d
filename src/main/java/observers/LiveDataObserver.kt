package observers

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job

/**
 * A LiveData observer that hands each value to onChange. kind is the number the callers pass
 * along with the action (which of their merged actions this is); the action itself decides.
 */
class LiveDataObserver<T>(val kind: Int, private val onChange: (T) -> Unit) : Observer<T> {

    override fun onChanged(value: T) {
        onChange(value)
    }

    companion object {
        @JvmStatic
        fun <T> observe(liveData: LiveData<T>, owner: LifecycleOwner, observer: Observer<in T>) {
            liveData.observe(owner, observer)
        }

        /** A new parent job for a scope whose coroutines are cancelled together. */
        @JvmStatic
        fun newJob(): CompletableJob = Job()
    }
}
