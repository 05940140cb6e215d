/*
 * Resets the edit screen, shows loading, starts the country load in the activity's coroutine scope
 * and refreshes views; updateViews runs before that load finishes.
 */
package app.editdata

import android.view.View
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataActivity
import kotlinx.coroutines.launch

internal class ClickLambda(
    private val activity: EditDataActivity
) : (View) -> Unit {

    override fun invoke(it: View) {

        activity.resetState()
        activity.setLoading(true)

        activity.launch(
            block = { InitCountryUiCoroutine(activity, activity.binding).initCountryUi() }
        )

        activity.updateViews()
    }
}
