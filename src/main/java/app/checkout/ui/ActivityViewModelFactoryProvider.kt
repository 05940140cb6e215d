/*
 * Returns the host activity's default ViewModelProvider.Factory on each call, so view models are
 * built by the activity's factory; throws when the fragment is not attached.
 */
package app.checkout.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/** Activity의 ViewModelProvider.Factory를 제공하는 Lambda */
internal class ActivityViewModelFactoryProvider(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
