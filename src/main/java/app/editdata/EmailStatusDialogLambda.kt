/*
 * Reacts to an email status result on the edit screen. A successful result's code is mapped to an
 * action number that picks one of three paths: a confirmation dialog naming the pending email, a
 * handleAction(1) call on the view model, or opening the profile screen when the stored user's
 * email is verified. A failed result shows an error dialog whose need-help button runs Navigator.
 * A null result does nothing.
 */
package app.editdata

import android.content.Intent
import app.checkout.ui.ConfirmPopupBuilder
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.ProfileActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataActivity
import emailstatus.ResourceState
import app.util.FavStatusHelper

internal class EmailStatusDialogLambda(
    private val activity: EditDataActivity
) : (ResourceState?) -> Unit {

    override fun invoke(data: ResourceState?) {

        if (data == null) return

        if (data.success) {

            // A code of 0 means no status was set
            val safeAction =
                if (data.code == 0) -1
                else FavStatusHelper.ordinalOf(data.code) + 1

            // Code 0 gives -1, which no branch matches, so nothing happens. Any other code is
            // turned into a one-based number, so ordinalOf returning 0 selects branch 1 and
            // returning 2 selects branch 3. A result outside 1 to 3 also falls through without any
            // effect.
            when (safeAction) {

                1 -> {

                    val format =
                        activity.resources.getString(
                            R.string.profile_email_dialog_confirmation_description
                        )

                    // Read from the view model's current status, not from data. If any link in the
                    // chain is null, the format call receives null and String.format prints it as
                    // the text null.
                    val email =
                        activity.viewModel
                            .emailStatus
                            .value
                            ?.response
                            ?.pending_email

                    val description =
                        format.format(
                            email
                        )

                    val em =
                        ConfirmPopupBuilder(activity)

                    em.setTitle(
                        R.string.profile_email_dialog_confirmation_title
                    )

                    em.message = description

                    em.setPositiveText(
                        R.string.profile_email_dialog_confirmation
                    )

                    em.focusable = false

                    em.show2()

                    return
                }

                2 -> {

                    activity.viewModel.handleAction(1)

                    return
                }

                3 -> {

                    val verified =
                        activity.viewModel
                            .repository
                            .user
                            .isUserEmailVerified

                    // When the email is not verified, this falls back to the same handleAction(1)
                    // call that branch 2 makes.
                    if (verified) {

                        activity.startActivity(
                            Intent(
                                activity,
                                ProfileActivity::class.java
                            )
                        )

                        activity.overridePendingTransition(
                            R.anim.slide_in_from_right_to_left,
                            R.anim.slide_out_from_right_to_left
                        )
                    } else {

                        activity.viewModel.handleAction(1)
                    }

                    return
                }
            }
        } else {

            val em =
                ConfirmPopupBuilder(activity)

            em.setTitle(
                R.string.email_something_wrong_dialog_title
            )

            em.setMessage(
                R.string.email_something_wrong_dialog_description
            )

            em.setPositiveText(
                R.string.email_something_wrong_dialog_confirmation
            )

            em.setNegativeText(
                R.string.email_something_wrong_dialog_need_help
            )

            em.focusable = false

            // Only the need-help button is given an action here.
            em.negativeAction =
                Navigator(
                    activity
                )

            em.show2()
        }
    }
}
