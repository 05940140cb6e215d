package auth

import androidx.lifecycle.Observer

/**
 * Hands each observed value to [action]. [kind] tells which screen's observer this is (0: the
 * landing screen's navigation); it does not change what is done.
 */
class NavigationObserver<T>(val kind: Int, private val action: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        action(value)
    }
}
