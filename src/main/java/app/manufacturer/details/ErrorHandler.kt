/*
 * Forwards errors to the presenter's showError; NoLocation also sets hasError and is resent
 * carrying a RetryHandler bound to this presenter.
 */
package app.manufacturer.details

import v7.ErrorType

class ErrorHandler(private val fragment: ItemViewPresenter) : Function1<ErrorType, Unit> {
    override fun invoke(error: ErrorType) {
        when (error) {
            is ErrorType.NoLocation -> {
                fragment.hasError = true
                fragment.showError(ErrorType.NoLocation(RetryHandler(fragment)))
            }
            else -> fragment.showError(error)
        }
    }
}
