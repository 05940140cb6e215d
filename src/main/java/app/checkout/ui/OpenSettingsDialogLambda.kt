/*
 * Click handler that asks in a confirmation popup whether to open the app's settings, with
 * OpenAppSettingsLambda for the same error view as the positive action. The clicked view is
 * ignored; the activity comes from the error view's context.
 */
package app.checkout.ui

import android.app.Activity
import android.view.View
import com.app.tgtg.R
import com.app.tgtg.customview.GenericErrorView
import dagger.hilt.android.internal.managers.FragmentComponentManager

class OpenSettingsDialogLambda(private val view: GenericErrorView) : Function1<View, Unit>  {

    override operator fun invoke(it: View){
        ConfirmPopupBuilder(FragmentComponentManager.findActivity(view.context) as Activity).apply {
            setTitle(R.string.generic_error_view_alert_go_to_settings_title)
            setMessage(R.string.generic_error_view_alert_go_to_settings_description)
            setPositiveText(R.string.generic_error_view_alert_go_to_settings_positive_btn)
            setPositiveAction(OpenAppSettingsLambda(view))
            setNegativeText(R.string.generic_error_view_alert_go_to_settings_negative_btn)
            // Only the negative button's capitalization follows this flag.
            allCaps = false
        }.show2()
    }
}
