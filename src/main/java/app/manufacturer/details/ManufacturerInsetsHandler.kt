/*
 * When called with the current window insets, pushes the top inset onto the back button, share
 * button and top title containers. It hands the bottom inset to the positive button.
 */
package app.manufacturer.details

import com.app.tgtg.activities.BaseActivity
import app.util.NetworkUtils
import com.app.tgtg.activities.main.fragments.manufacturers.ManufacturerItemDetailsActivity

class ManufacturerInsetsHandler(val activity: ManufacturerItemDetailsActivity): Function1<BaseActivity.InsetsValues, Unit>{
    override fun invoke(insets: BaseActivity.InsetsValues) {
        val binding = activity.binding
        androidx.activity.o_2.updateVerticalPadding(binding.ibBackContainerMnu, insets.top, 0, 13)
        androidx.activity.o_2.updateVerticalPadding(binding.ibShareContainerMnu, insets.top, 0, 13)
        androidx.activity.o_2.updateVerticalPadding(binding.itemNameTopTvMnu, insets.top, 0, 13)
        // Only the bottom inset is applied here. The side insets are not used by this handler.
        NetworkUtils.applyBottomInset(binding.btnPositiveMnu, insets.bottom)
    }
}
