/*
 * Retry action object; invoking it calls the presenter's retry.
 */
package app.manufacturer.details

class RetryHandler(private val fragment: ItemViewPresenter) : Function0<Unit> {
    override fun invoke() {
        fragment.retry()
    }
}
