/*
 * Shows the rating sheet's service reasons under the "service" key.
 */
package app.checkout.ui

class ServiceSelectedLambda(private val owner: RatingBottomSheet) : Function0<Unit> {
    override fun invoke(){
        owner.showReasons("service", owner.serviceReasons)
    }
}
