package v7

/**
 * Why a list could not be loaded, as a view model reports it to its screen: no known location
 * (with the action the screen offers for it), no network, or any other failure.
 */
sealed class ErrorType {

    class NoLocation(val action: () -> Unit) : ErrorType()

    object NoInternet : ErrorType()

    object Generic : ErrorType()
}
