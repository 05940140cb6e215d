/*
 * Turns login navigation events into work on the activity. A NavigationRequest starts a new
 * activity with a right-to-left slide. A ShowFragmentEvent builds a bottom sheet dialog fragment
 * and shows it.
 */
package app.login.actions

import com.app.tgtg.R
import com.app.tgtg.activities.login.LoginActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import flow.LoginFlowHolder
import navigation.LoginNavigationEvent
import navigation.NavigationRequest
import navigation.ShowFragmentEvent

class LoginNavigationAction(val activity: LoginActivity) : (LoginNavigationEvent) -> Unit {
    override fun invoke(event: LoginNavigationEvent) {
        when (event) {
            is NavigationRequest -> {
                activity.startActivity(event.createIntent(activity))
                activity.overridePendingTransition(
                    R.anim.slide_in_from_right_to_left,
                    R.anim.slide_out_from_right_to_left
                )
                if (event.clearTask) {
                    LoginFlowHolder.Finisher.finish(activity)
                }
            }

            is ShowFragmentEvent -> {
                // The fragment class needs a public no-argument constructor and must be a
                // BottomSheetDialogFragment; otherwise the reflection call or the cast throws at
                // runtime.
                val fragment = event.fragmentClass.getConstructor()
                    .newInstance() as BottomSheetDialogFragment
                event.args?.let(fragment::setArguments)
                fragment.show(activity.supportFragmentManager, "TERMS")
            }
        }
    }
}
