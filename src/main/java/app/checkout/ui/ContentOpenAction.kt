/*
 * Opens the rating sheet's reason list under the "content" key.
 */
package app.checkout.ui

class ContentOpenAction(
    private val owner: RatingBottomSheet
) : () -> Unit {
    override fun invoke() {
        owner.showReasons("content", owner.contentReasons)
    }
}
