/*
 * Models each outcome of loading favourite-widget data: five item-less states, Available with a
 * time and an item list, and Unavailable with a message; every case is serializable.
 */
package dranelor

import com.app.tgtg.model.remote.widgets.response.FavouriteWidgetItem
import kotlinx.serialization.Serializable

sealed interface DraneLorInfo {
    @Serializable
    object NoUser : DraneLorInfo

    @Serializable
    object MyStoreUser : DraneLorInfo

    @Serializable
    object NoInternet : DraneLorInfo

    @Serializable
    object NoFavourites : DraneLorInfo

    @Serializable
    data class Available(
        val currentTime: String?,
        val items: List<FavouriteWidgetItem>?,
    ) : DraneLorInfo

    @Serializable
    data class Unavailable(
        val message: String = ""
    ) : DraneLorInfo

    @Serializable
    object Failure : DraneLorInfo
}
