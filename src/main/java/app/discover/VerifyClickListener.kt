package app.discover

import android.view.View

/** A tap on the verify-e-mail banner sends the verification e-mail again. */
class VerifyClickListener(private val fragment: DiscoverFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.viewModel.resendVerificationEmail()
    }
}
