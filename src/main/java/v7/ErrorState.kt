package v7

/**
 * Why a list has nothing to show, for its error view: no network, no known place (with the action
 * that tries again once the location may be read), or another failure with the action that tries again.
 */
sealed class ErrorState {

    object NoConnection : ErrorState()

    class NoLocation(val retry: () -> Unit) : ErrorState()

    class Generic(val retry: () -> Unit) : ErrorState()
}
