package app.editdata

import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataActivity

/**
 * "OK" of the dialog that says a new address waits for confirmation: the screen shows the pending
 * change, with its notice and the button that cancels it.
 */
internal class PendingEmailCancelLambda(
    private val activity: EditDataActivity
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.handleAction(1)
    }
}
