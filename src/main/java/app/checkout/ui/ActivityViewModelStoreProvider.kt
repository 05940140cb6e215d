/*
 * Returns the host activity's ViewModelStore on each call, so fragments can share activity-scoped
 * view models; throws when not attached.
 */
package app.checkout.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/** Activity의 ViewModelStore를 제공하는 Lambda */
internal class ActivityViewModelStoreProvider(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
