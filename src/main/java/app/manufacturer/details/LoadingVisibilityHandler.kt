/*
 * Shows the loading overlay only when asked to while the presenter is visible and on page 0; every
 * other call hides it.
 */
package app.manufacturer.details

class LoadingVisibilityHandler(private val fragment: ItemViewPresenter) : Function1<Boolean, Unit> {
    override fun invoke(show: Boolean) {
        if (show && fragment.isVisible && fragment.pagination.page == 0) {
            fragment.loadingOverlay.value.show(fragment.view)
        } else {
            fragment.loadingOverlay.value.hide()
        }
    }
}
