/*
 * Applies each new email status to the edit screen's email field, verification panel and dialogs.
 * It first prefills the input with the current email if the input is empty. It then branches on
 * the response status string and, within that, on the state's action number. Action 2 opens a
 * dialog or shows the current email, while action 1 updates the verification panel and the input
 * text. Statuses or actions other than those listed leave the screen as it is after the prefill.
 */
package app.editdata

import androidx.activity.o_2
import app.checkout.ui.ConfirmPopupBuilder
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataActivity
import emailstatus.EmailStatusState

internal class EmailStatusUpdateLambda(
    private val activity: EditDataActivity
) : (EmailStatusState?) -> Unit {

    override fun invoke(newState: EmailStatusState?) {

        // A null state skips everything, including the prefill.
        if (newState == null) return

        // String templates turn a null field into the text null instead of failing, so both values
        // are always non-null strings.
        val currentEmail =
            "${newState.response.current_email}"

        val pendingEmail =
            "${newState.response.pending_email}"

        // Prefills only into an empty field, so text the user has typed is kept; the branches
        // below may still overwrite it.
        if (
            activity.binding
                .emailInput
                .text
                .toString()
                .isEmpty()
        ) {

            activity.prefillEmail(
                currentEmail
            )
        }

        val status =
            newState.response.status

        // Statuses are matched as exact strings, so a missing or differently spelled status hits
        // no branch.
        when (status) {

            "VERIFY_EMAIL_CHANGE" -> {

                when (newState.action) {

                    // The description is formatted with what is typed in the field, not with
                    // pendingEmail, and confirming runs PendingEmailCancelLambda.
                    2 -> {

                        val format =
                            activity.resources.getString(
                                R.string.email_change_pending_dialog_description
                            )

                        val description =
                            format.format(
                                activity.binding
                                    .emailInput
                                    .text
                                    .toString()
                            )

                        val em =
                            ConfirmPopupBuilder(activity)

                        em.setTitle(
                            R.string.email_change_pending_dialog_title
                        )

                        em.message = description

                        em.setPositiveText(
                            R.string.email_change_pending_dialog_confirmation
                        )

                        em.setNegativeText(
                            R.string.email_change_pending_dialog_cancel
                        )

                        em.focusable = false

                        em.setPositiveAction(
                            PendingEmailCancelLambda(
                                activity
                            )
                        )

                        em.show2()
                    }

                    // Action 1 passes true for both the panel and its cancel button, puts the
                    // current email back in the field, and formats the description with the
                    // pending address.
                    1 -> {

                        o_2.setVisibleOrGone(
                            activity.binding
                                .verifyEmailLayout,
                            true
                        )

                        o_2.setVisibleOrGone(
                            activity.binding
                                .cancelEmailBtn,
                            true
                        )

                        activity.binding
                            .emailInput
                            .setText(
                                currentEmail
                            )

                        val format =
                            activity.resources.getString(
                                R.string.profile_verify_email_description
                            )

                        val description =
                            format.format(
                                pendingEmail
                            )

                        activity.binding
                            .verifyDescription
                            .setText(
                                description
                            )
                    }
                }
            }

            "VERIFY_CURRENT_EMAIL" -> {

                when (newState.action) {

                    2 -> {

                        // Hands the typed text to the activity's static showCurrentEmail;
                        // EMAIL_VERIFIED action 2 makes the same call.
                        EditDataActivity.showCurrentEmail(
                            activity,
                            activity.binding
                                .emailInput
                                .text
                                .toString()
                        )
                    }

                    1 -> {

                        // Unlike the email-change branch, this one hides progress and clears
                        // errors first. It passes false for the cancel button, and its description
                        // names the current email rather than the pending one.
                        activity.hideProgress()

                        activity.clearErrors()

                        o_2.setVisibleOrGone(
                            activity.binding
                                .verifyEmailLayout,
                            true
                        )

                        o_2.setVisibleOrGone(
                            activity.binding
                                .cancelEmailBtn,
                            false
                        )

                        val format =
                            activity.resources.getString(
                                R.string.profile_verify_email_description
                            )

                        val description =
                            format.format(
                                currentEmail
                            )

                        activity.binding
                            .verifyDescription
                            .setText(
                                description
                            )
                    }
                }
            }

            "EMAIL_VERIFIED" -> {

                when (newState.action) {

                    2 -> {

                        EditDataActivity.showCurrentEmail(
                            activity,
                            activity.binding
                                .emailInput
                                .text
                                .toString()
                        )
                    }

                    1 -> {

                        // Passes false for the verification panel, then restores the current email
                        // into the field, replacing any prefilled or typed text.
                        o_2.setVisibleOrGone(
                            activity.binding
                                .verifyEmailLayout,
                            false
                        )

                        activity.binding
                            .emailInput
                            .setText(
                                currentEmail
                            )
                    }
                }
            }
        }
    }
}
