/*
 * Holds an order both as a Gson model and as a Room row of the orders table. Room flattens nested
 * pictures, intervals, prices, the location and the user address into columns with @Embedded. Each
 * gets its own prefix, so the several Price and Picture values land in distinct columns; only
 * price and pickupLocation keep bare names. As a JsonParcelable it crosses a Parcel as JSON text,
 * and CREATOR rebuilds it. canCancel parses the cancelUntil text into an Instant and compares it
 * with the current time.
 */
package com.app.tgtg.model.remote

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.app.tgtg.model.JsonParcelable
import com.app.tgtg.model.jsonParcelCreator
import com.app.tgtg.model.remote.item.PickupInterval
import com.app.tgtg.model.remote.item.Picture
import com.app.tgtg.model.remote.item.StoreLocation
import com.app.tgtg.model.remote.item.response.ItemsSalesTax
import com.app.tgtg.model.remote.item.response.PackagingOptions
import com.app.tgtg.model.remote.order.OrderState
import com.app.tgtg.model.remote.payment.Price
import com.app.tgtg.model.remote.user.requests.UserAddress
import java.time.Instant
import java.time.OffsetDateTime

/**
 * An order as the server sends it and as the `orders` table keeps it. The order id is the
 * table's key, in the column receiptId.
 */
@Entity(tableName = "orders")
data class Order(
    var cancelUntil: String? = null,
    var confirmationEmail: String? = null,
    var foodHandlingInstruction: String? = null,
    var buffetHandlingInstruction: String? = null,
    var canUserSupplyPackaging: Boolean = false,
    var packagingOption: PackagingOptions = PackagingOptions.NONE,
    var isRated: Boolean = false,
    var canBeRated: Boolean = false,
    var itemCollectionInfo: String? = null,
    var itemId: String? = null,
    var itemName: String? = null,
    var salesTaxes: ArrayList<ItemsSalesTax>? = null,
    var quantity: Int? = null,
    var overallRating: Int? = null,
    @PrimaryKey
    @ColumnInfo(name = "receiptId")
    var orderId: String = "",
    var state: OrderState = OrderState.ACTIVE,
    var storeBranch: String? = null,
    var storeId: String? = null,
    var storeName: String? = null,
    var timeOfPurchase: String? = null,
    var wouldBuyAgain: Boolean? = null,
    var isBuffet: Boolean = false,
    var canShowBestBeforeExplainer: Boolean = false,
    var showSalesTaxes: Boolean = false,
    var orderType: String? = null,
    var needsSync: Boolean? = null,
    var hasCollectionTimeChanged: Boolean = false,
    var hasCollectionStateChanged: Boolean = false,
    @Embedded(prefix = "cover_")
    var itemCoverImage: Picture? = null,
    @Embedded(prefix = "logo_")
    var itemLogo: Picture? = null,
    @Embedded(prefix = "pickup_")
    var pickupInterval: PickupInterval? = null,
    @Embedded
    var pickupLocation: StoreLocation? = null,
    @Embedded
    var price: Price? = null,
    @Embedded(prefix = "excl_tax_")
    var priceExcludingTaxes: Price? = null,
    @Embedded(prefix = "incl_tax_")
    var priceIncludingTaxes: Price? = null,
    @Embedded(prefix = "total_tax_")
    var totalAppliedTaxes: Price? = null,
    @Embedded(prefix = "redeem_")
    var redeemInterval: PickupInterval? = null,
    @Embedded(prefix = "store_logo_")
    var storeLogo: Picture? = null,
    @Embedded(prefix = "user_address_")
    var userAddress: UserAddress? = null
) : JsonParcelable() {

    /** The store's name, followed by its branch when it has one. */
    val storeNameAndBranch: String
        get() = if (storeBranch.isNullOrEmpty()) storeName ?: "" else "${storeName ?: ""} - $storeBranch"

    /** True while the cancel deadline (cancelUntil) lies ahead; false when there is none. */
    fun canCancel(): Boolean {
        // Without deadline text, the order is treated as not cancellable.
        val until = cancelUntil ?: return false
        val deadline = try {
            // Instant.parse accepts only the UTC form ending in Z; a text with an offset such as
            // +02:00 throws and falls through to the second parse.
            Instant.parse(until)
        } catch (e: Exception) {
            try {
                // OffsetDateTime keeps the stated offset, and toInstant turns it into the same
                // moment in UTC.
                OffsetDateTime.parse(until).toInstant()
            } catch (e2: Exception) {
                // Text that neither parser can read refuses cancelling instead of throwing to the
                // caller.
                return false
            }
        }
        // Compared with the device clock; a deadline of exactly now gives false, because isBefore
        // is strict.
        return Instant.now().isBefore(deadline)
    }

    // @JvmField exposes CREATOR as a static field, which is where Android's Parcel machinery looks
    // for it.
    companion object {
        @JvmField
        val CREATOR = jsonParcelCreator<Order>()
    }
}
