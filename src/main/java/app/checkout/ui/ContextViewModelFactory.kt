package app.checkout.ui

/** Creates a [LoadingOverlay] with the host's context */
internal class ContextViewModelFactory(
    private val host: CheckoutDialogFragment
) : () -> Any {

    /**
     * Each call builds a new overlay; nothing is cached.
     */
    override fun invoke(): Any {
        return LoadingOverlay(host.context)
    }
}
