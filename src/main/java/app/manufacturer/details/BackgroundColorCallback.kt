/*
 * Paints the manufacturer list's content container white while a load runs and beige once it
 * finishes.
 */
package app.manufacturer.details

import app.checkout.ui.LoadListener
import androidx.core.content.ContextCompat as ContextColors
import app.databinding.ManufacturerItemsBinding
import com.app.tgtg.R

class BackgroundColorCallback(val binding: ManufacturerItemsBinding, val fragment: ItemViewPresenter) : LoadListener {
    override fun onLoadStarted() {
        // requireContext throws if the presenter is not attached when a load callback fires, so
        // both callbacks depend on the presenter still being attached.
        binding.contentContainer.setBackgroundColor(ContextColors.getColor(fragment.requireContext(), R.color.white))
    }

    override fun onLoadFinished() {
        binding.contentContainer.setBackgroundColor(ContextColors.getColor(fragment.requireContext(), R.color.background_beige))
    }
}
