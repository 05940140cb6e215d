package app.manufacturer.details

import app.result.ErrorType

class ErrorHandler(private val fragment: ItemViewPresenter) : Function1<ErrorType, Unit> {
    override fun invoke(error: ErrorType) {
        when (error) {
            is ErrorType.Retryable -> {
                fragment.hasError = true
                fragment.showError(ErrorType.Retryable(RetryHandler(fragment)))
            }
            else -> fragment.showError(error)
        }
    }
}
