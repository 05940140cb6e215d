/*
 * Fetches the server time first and then refreshes the order in the view model.
 */
package orderview

import com.app.tgtg.activities.orderview.OrderViewModel

suspend fun updateTimeSkew(viewModel: OrderViewModel) {
    viewModel.orderRepository.fetchServerTime()
    viewModel.refreshOrder()
}
