/*
 * Holds one order for the order screen and runs its actions (fetch, cancel, redeem, refresh, mark
 * as not collected), each as a coroutine in viewModelScope. Each action writes the repository's
 * result into the order LiveData and any failure into the error LiveData. Every action except
 * fetchOrder does nothing until the order LiveData holds an order, so fetchOrder is the call that
 * loads one by id. Each cancel outcome ends in a new fetchOrder, so the screen shows the server's
 * state after the attempt. When the model is cleared, a loaded order that is neither ACTIVE nor
 * UNREDEEMED is deleted from the local order DAO.
 */
package com.app.tgtg.activities.orderview

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import androidx.activity.o_2
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.order.CancelOrderState
import com.app.tgtg.model.remote.order.OrderState
import com.appboy.Appboy
import com.appboy.models.outgoing.AppboyProperties
import common.Status
import errors.ErrorCodeException
import common.Resource
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.domain.OrderRepository
import app.gateway.local.deleteOrder
import java.math.BigDecimal

class OrderViewModel(var orderRepository: OrderRepository) : ViewModel() {

    /**
     * UpsellStoresActivity writes the upsell bags here; itemsSource is this same instance under
     * another name.
     */
    var itemList = MutableLiveData<List<Item>>()

    val itemsSource: MutableLiveData<List<Item>> = itemList
    /**
     * Copies every value of itemsSource, but MediatorLiveData only observes its sources while it
     * has an active observer of its own.
     */
    val mediator: MediatorLiveData<List<Item>> = MediatorLiveData<List<Item>>().apply {
        addSource(itemsSource) {
            value = it
        }
    }
    /**
     * Created on first use through the getters below, so every call returns the same instance.
     */
    val orderLiveDataLazy = kotlin.lazy { MutableLiveData<Order>() }
    val errorLiveDataLazy =
        kotlin.lazy { MutableLiveData<Resource<Throwable>>() }

    fun getOrderLiveData(): MutableLiveData<Order> {
        return orderLiveDataLazy.value
    }

    fun getErrorLiveData(): MutableLiveData<Resource<Throwable>> {
        return errorLiveDataLazy.value
    }

    /** True while fetchOrder waits for the order; the screen shows its loading overlay then. */
    val stateLiveData = MutableLiveData<Boolean>()

    /**
     * Returns at once when no order is loaded; a null cancel state ends the coroutine with no
     * feedback.
     */
    fun cancelOrder() {
        val order = getOrderLiveData().value ?: return
        viewModelScope.launch {
            val state = orderRepository?.cancelOrder(order.orderId) ?: return@launch
            when (state) {
                CancelOrderState.SUCCESS -> {
                    fetchOrder(order.orderId)
                    // Records whether the cancelled order's type is MANUFACTURER; the next event
                    // reads the store name from the current value of the order LiveData.
                    AnalyticsTracker.trackProperty(
                        AnalyticsEvent.OTHER_PURCHASE_CANCELLED,
                        "Manufacturers_Item",
                        "MANUFACTURER" == order.orderType
                    )
                    AnalyticsTracker.track(
                        AnalyticsEvent.BRAZE_CORE_PURCHASE_CANCELLED,
                        mapOf("Store_Name" to getOrderLiveData().value?.storeNameAndBranch)
                    )
                }
                // Deadline passed or already cancelled: the order is reloaded and an
                // ErrorCodeException with a specific code is posted for the screen.
                CancelOrderState.CANCEL_DEADLINE_EXCEEDED -> {
                    fetchOrder(order.orderId)
                    getErrorLiveData().value =
                        Resource(ErrorCodeException("CANCEL_FAILED_DEADLINE_EXCEEDED", null, null))
                }
                CancelOrderState.ALREADY_CANCELLED -> {
                    fetchOrder(order.orderId)
                    getErrorLiveData().value =
                        Resource(ErrorCodeException("CANCEL_FAILED_ALREADY_CANCELLED", null, null))
                }
                else -> {
                    // Any other state posts a bare Throwable that carries no code.
                    getErrorLiveData().value = Resource(Throwable())
                    fetchOrder(order.orderId)
                }
            }
        }
    }

    fun fetchOrder(orderId: String) {
        // Set before the launch so the loading flag is on at once; it is cleared as soon as the
        // repository returns, on success and on failure alike.
        stateLiveData.value = true
        viewModelScope.launch {
            val repositoryResult = orderRepository.fetchOrder(orderId)
            stateLiveData.value = false
            when (repositoryResult.status) {
                Status.SUCCESS ->
                    getOrderLiveData().value = repositoryResult.data
                // An ERROR result with a null error is dropped, and any other status is ignored.
                Status.ERROR ->
                    repositoryResult.error?.let {
                        getErrorLiveData().value =
                            Resource(it)
                    }
                else -> {}
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        getOrderLiveData().value?.let {
            if (it.state != OrderState.ACTIVE && it.state != OrderState.UNREDEEMED) {
                // viewModelScope is already cancelled at this point, so the delete runs in
                // GlobalScope.
                GlobalScope.launch {
                    orderRepository.orderDao.deleteOrder(it.orderId)
                }
            }
        }
    }

    fun redeemOrder() {
        getOrderLiveData().value?.let { order ->
            if (order.orderId.isEmpty()) {
                // An empty orderId posts a bare Throwable without calling the repository.
                getErrorLiveData().value = Resource(Throwable())
            } else {
                viewModelScope.launch {
                    val repositoryResult = orderRepository.redeemOrder(order.orderId)
                    when (repositoryResult.status) {
                        Status.SUCCESS -> {
                            getOrderLiveData().value = repositoryResult.data
                            AnalyticsTracker.track(AnalyticsEvent.OTHER_PURCHASE_COLLECTED, null)
                            AnalyticsTracker.track(AnalyticsEvent.CORE_PICKUP_COMPLETED, null)
                            repositoryResult.data?.let {
                                order ->
                                if (o_2.loadConsent().brazeEnabled) {
                                    val currency: String = order.priceIncludingTaxes?.currency ?: ""
                                    var price: Double = order.priceIncludingTaxes?.value ?: 0.0
                                    // A missing price logs 0.0 with an empty currency; going
                                    // through toString gives BigDecimal the decimal text, so 3.99
                                    // stays 3.99 and not the binary expansion of the double.
                                    val bigDecimal = BigDecimal(price.toString())
                                    var bundle: AppboyProperties? = null
                                    val storeName = order.storeName
                                    // Properties are attached only when both storeName and itemId
                                    // are non-null; otherwise the purchase is logged with a null
                                    // bundle.
                                    if (storeName != null) {
                                        val itemId = order.itemId
                                        if (itemId != null) {
                                            bundle = AppboyProperties()
                                            bundle.addProperty("Store_Name", storeName)
                                            bundle.addProperty("Item_Id", itemId)
                                        }
                                    }
                                    Appboy.getInstance(AnalyticsTracker.appContext).logPurchase("Magic Bag", currency, bigDecimal, bundle)

                                }
                            }
                        }
                        Status.ERROR ->
                            repositoryResult.error?.let {
                                getErrorLiveData().value = Resource(it)
                            }
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Only SUCCESS replaces the order; a null result or any other status leaves both LiveData
     * values untouched.
     */
    fun refreshOrder() {
        getOrderLiveData().value?.let {
            viewModelScope.launch {
                orderRepository.refreshOrder((it.orderId))?.let { repositoryResult ->
                    if (repositoryResult.status == Status.SUCCESS)
                        getOrderLiveData().value = repositoryResult.data
                }
            }
        }
    }

    /**
     * Handles the result as redeemOrder does, but without analytics.
     */
    fun setOrderNotCollected() {
        getOrderLiveData().value?.let {
            viewModelScope.launch {
                val repositoryResult = orderRepository.setOrderNotCollected((it.orderId))
                when (repositoryResult.status) {
                    Status.SUCCESS -> {
                        getOrderLiveData().value = repositoryResult.data
                    }
                    Status.ERROR ->
                        repositoryResult.error?.let {
                            getErrorLiveData().value = Resource(it)
                        }
                    else -> {}
                }
            }
        }
    }
}
