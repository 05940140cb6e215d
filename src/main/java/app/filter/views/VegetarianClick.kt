/*
 * Click handler that selects the vegetarian diet preference through the activity's
 * selectDietPreference.
 */
package app.filter.views

import android.view.View
import app.filter.model.DietPreference
import com.app.tgtg.activities.filter.FilterActivity

internal class VegetarianClick(private val activity: FilterActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.selectDietPreference(DietPreference.VEGETARIAN)
    }
}
