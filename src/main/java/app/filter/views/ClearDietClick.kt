/*
 * Click handler that clears the diet choice by passing null to the activity's
 * selectDietPreference.
 */
package app.filter.views

import android.view.View
import com.app.tgtg.activities.filter.FilterActivity

internal class ClearDietClick(private val activity: FilterActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.selectDietPreference(null)
    }
}
