/*
 * Returns the host activity's default CreationExtras on each call; requireActivity throws if the
 * fragment is not attached.
 */
package app.checkout.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/** Activity의 CreationExtras를 제공하는 Lambda */
internal class ActivityCreationExtrasProvider(
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
