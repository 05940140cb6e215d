package v7

/**
 * Why a list has nothing to show, for its error view: no network, or another failure with the
 * action that tries again.
 */
sealed class ErrorState {

    object NoConnection : ErrorState()

    class Generic(val retry: () -> Unit) : ErrorState()
}
