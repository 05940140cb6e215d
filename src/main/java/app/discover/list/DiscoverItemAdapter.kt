/*
 * Binds discover-list rows for a RecyclerView. onCreateViewHolder picks a holder by view type, and
 * each holder's bindItem fills its data-binding layout from an ItemListEntry. ItemViewHolder wraps
 * the entry's item, binding and callback in an ItemRowBinder. It then sets images, texts, colours,
 * visibility and alpha from the item's state, and hands that same binder to the favourite-icon and
 * row click listeners. AutoFavoriteHeaderViewHolder picks one of two body strings from a stored
 * boolean flag. The adapter and all its holders share the one ItemChangedCallback given at
 * construction.
 */
package app.discover.list

import android.app.Activity
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.o_2
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.adapter.LoadingListAdapter
import androidx.core.content.ContextCompat as ContextColors
import app.databinding.AutoFavoriteHeaderBinding
import app.databinding.ListItemViewBinding
import app.databinding.RecyclerItemLoadingBinding
import app.format.DisplayFormat
import app.model.ItemListEntry
import app.util.NetworkUtils as ItemViewUtils
import app.util.PickupUtils as PickupTimeUtils
import com.adyen.checkout.card.MultiActionClickListener
import com.app.tgtg.R
import com.app.tgtg.customview.FavoriteIconView
import com.app.tgtg.model.remote.item.AverageOverallRating
import com.app.tgtg.model.remote.item.PickupInterval
import com.app.tgtg.model.remote.item.response.ItemState
import dagger.hilt.android.internal.managers.FragmentComponentManager
import java.text.DecimalFormat
import java.text.NumberFormat

class DiscoverItemAdapter(itemChangedCallback: ItemChangedCallback, items: ArrayList<ItemListEntry?>) :
    LoadingListAdapter<ItemListEntry>(itemChangedCallback, items) {
    /**
     * Kept on the adapter so that onCreateViewHolder can pass the same callback to every holder it
     * creates; the item list itself goes only to LoadingListAdapter.
     */
    val itemChangedCallback: ItemChangedCallback = itemChangedCallback

    class ItemViewHolder(binding: ListItemViewBinding, itemChangedCallback: ItemChangedCallback) :
        LoadingListAdapter.BindingViewHolder<ItemListEntry>(binding, itemChangedCallback) {
        val binding: ViewDataBinding? = binding
        val itemChangedCallback: ItemChangedCallback = itemChangedCallback

        /**
         * Returns without touching any view when the entry or its item is null, or when the
         * binding is not a ListItemViewBinding.
         */
        override fun bindItem(entry: ItemListEntry?) {
            val item = entry?.item
            if (item != null) {
                val binding = binding
                if (binding is ListItemViewBinding) {
                    // One binder per bind call; it serves below as the click handler for both the
                    // favourite icon and the whole row, so both act on the item bound here.
                    val itemRowBinder = ItemRowBinder(item, binding, itemChangedCallback)
                    val rowItem = itemRowBinder.item
                    val rowBinding = itemRowBinder.binding

                    // recycled image views are cleared before the new pictures load
                    val coverUrl = rowItem.information.coverPicture.currentUrl
                    ItemViewUtils.clearImage(rowBinding.ivStoreCoverImage)
                    // The view's context may be a wrapper, so findActivity resolves the host
                    // Activity that the image loaders take; the cast assumes the row is shown
                    // inside an Activity.
                    val coverActivity = FragmentComponentManager.findActivity(rowBinding.root.context) as Activity
                    ItemViewUtils.loadCoverImage(coverActivity, coverUrl, rowBinding.ivStoreCoverImage)
                    val logoUrl = rowItem.logoPicture.currentUrl
                    ItemViewUtils.clearImage(rowBinding.ivStoreLogo)
                    val logoActivity = FragmentComponentManager.findActivity(rowBinding.root.context) as Activity
                    ItemViewUtils.loadLogoImage(logoActivity, logoUrl, rowBinding.ivStoreLogo)

                    // An empty store name hides the label rather than leaving a blank text line.
                    if (ItemViewUtils.isEmptyText(rowItem.store.storeNameAndBranch)) {
                        rowBinding.storeName.visibility = View.GONE
                    } else {
                        rowBinding.storeName.text = rowItem.store.storeNameAndBranch
                        rowBinding.storeName.visibility = View.VISIBLE
                    }
                    rowBinding.itemName.text = ItemViewUtils.getItemTitle(rowBinding.root.context, rowItem)
                    rowBinding.itemName.visibility = View.VISIBLE

                    val pickupInterval: PickupInterval = rowItem.pickupInterval
                    val itemState = rowItem.itemState
                    val parentView: View = rowBinding.root
                    val pickupTimeView: TextView = rowBinding.pickupTime
                    pickupTimeView.visibility = View.VISIBLE
                    // Closed text is shown when the item is INACTIVE_TODAY or either interval
                    // bound is null. Otherwise a start today or tomorrow fills the matching
                    // template with the formatted time range, and any other day uses
                    // getPickupTimeText with its last argument true.
                    if (itemState != ItemState.INACTIVE_TODAY && pickupInterval.intervalStart != null
                        && pickupInterval.intervalEnd != null
                    ) {
                        val pickupText: CharSequence =
                            if (PickupTimeUtils.isToday(pickupInterval.intervalStart!!)) {
                                String.format(
                                    parentView.context.getString(R.string.discover_pickup_time_today),
                                    PickupTimeUtils.formatTimeRange(parentView.context, pickupInterval)
                                )
                            } else if (PickupTimeUtils.isTomorrow(pickupInterval.intervalStart!!)) {
                                String.format(
                                    parentView.context.getString(R.string.discover_pickup_time_tomorrow),
                                    PickupTimeUtils.formatTimeRange(parentView.context, pickupInterval)
                                )
                            } else {
                                PickupTimeUtils.getPickupTimeText(parentView.context, pickupInterval, itemState, true)
                            }
                        pickupTimeView.text = pickupText
                    } else {
                        pickupTimeView.text = parentView.context.getString(R.string.store_item_label_closed)
                    }
                    // This colour is set in both branches above, including the closed text. It is
                    // black when isUpcoming is true for intervalStart, which may be null here, and
                    // brand green otherwise.
                    pickupTimeView.setTextColor(
                        ContextColors.getColor(
                            pickupTimeView.context,
                            if (PickupTimeUtils.isUpcoming(pickupInterval.intervalStart)) android.R.color.black
                            else R.color.brand_green_dark
                        )
                    )

                    // The price turns gray when isAvailable is false for the item and stays brand
                    // green otherwise.
                    rowBinding.price.text = DisplayFormat.formatPrice(rowItem.information.displayPrice, 1)
                    rowBinding.price.setTextColor(
                        ContextColors.getColor(
                            rowBinding.root.context,
                            if (!ItemViewUtils.isAvailable(rowItem)) R.color.gray else R.color.brand_green_dark
                        )
                    )

                    val favIcon: FavoriteIconView = rowBinding.favIcon
                    favIcon.updateFavoriteIcon(rowItem.favorite, false, false)

                    rowBinding.lastChance.visibility = if (rowItem.isLastChange) View.VISIBLE else View.GONE
                    // When a start exists and isUpcoming is false for it, the stock label becomes
                    // the collection-date template filled with intervalStart parsed and
                    // reformatted. Otherwise getStockLabel, called with false, supplies the text.
                    if (rowItem.pickupInterval.intervalStart != null
                        && !PickupTimeUtils.isUpcoming(rowItem.pickupInterval.intervalStart)
                    ) {
                        val string = rowBinding.root.context.getString(R.string.discover_bucket_collection_in_certain_date)
                        rowBinding.stockLabel.text = String.format(
                            string,
                            PickupTimeUtils.formatDate(PickupTimeUtils.parseDate(rowItem.pickupInterval.intervalStart))
                        )
                    } else {
                        rowBinding.stockLabel.text = ItemViewUtils.getStockLabel(rowBinding.root.context, rowItem, false)
                    }
                    rowBinding.stockBackground.background =
                        ItemViewUtils.getStockBackground(rowBinding.root.context, rowItem, 8)

                    rowBinding.newBadge.visibility = if (rowItem.itemIsNew) View.VISIBLE else View.GONE

                    // the regular value is shown struck through next to the sale price
                    if (rowItem.information.displayValue != null) {
                        val displayValue = rowItem.information.displayValue
                        if (displayValue.minorUnits != 0) {
                            rowBinding.originalPrice.text = DisplayFormat.formatPrice(rowItem.information.displayValue, 1)
                            rowBinding.originalPrice.visibility = View.VISIBLE
                            val originalPrice = rowBinding.originalPrice
                            // The OR adds strike-through while keeping any paint flags the view
                            // already has.
                            originalPrice.paintFlags = originalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        } else {
                            rowBinding.originalPrice.visibility = View.GONE
                        }
                    } else {
                        rowBinding.originalPrice.visibility = View.GONE
                    }

                    // Unavailable items dim the cover and info block to 0.4 alpha; available ones
                    // are fully opaque.
                    rowBinding.ivStoreCoverImage.alpha = if (ItemViewUtils.isAvailable(rowItem)) 1.0f else 0.4f
                    rowBinding.itemInfo.alpha = if (!ItemViewUtils.isAvailable(rowItem)) 0.4f else 1.0f

                    rowBinding.distance.text = DisplayFormat.formatDistance(rowItem.distance)
                    // A distance of exactly 0.0 hides the distance text, though the text was still
                    // set just above.
                    if (rowItem.distance == 0.0) {
                        o_2.setVisibleOrGone(rowBinding.distance, false)
                    } else {
                        o_2.setVisibleOrGone(rowBinding.distance, true)
                    }
                    // With a rating, the rating text and icon are shown. The separator and space
                    // are first shown, then made to follow distance: hidden at exactly 0.0, so no
                    // separator sits beside a hidden distance. Without a rating, all four are
                    // hidden.
                    if (rowItem.information.averageOverallRating != null) {
                        o_2.setVisibleOrGone(rowBinding.itemRating, true)
                        o_2.setVisibleOrGone(rowBinding.ratingIcon, true)
                        o_2.setVisibleOrGone(rowBinding.distanceSeparator, true)
                        o_2.setVisibleOrGone(rowBinding.space, true)
                        // Formats with one decimal and no forced leading zero, e.g. 4.56 gives
                        // "4.6" and 0.5 gives ".5".
                        val format: NumberFormat = DecimalFormat("#.0")
                        val averageOverallRating: AverageOverallRating? = rowItem.information.averageOverallRating
                        rowBinding.itemRating.text = format.format(averageOverallRating!!.rating)
                        if (rowItem.distance == 0.0) {
                            o_2.setVisibleOrGone(rowBinding.distanceSeparator, false)
                            o_2.setVisibleOrGone(rowBinding.space, false)
                        } else {
                            o_2.setVisibleOrGone(rowBinding.distanceSeparator, true)
                            o_2.setVisibleOrGone(rowBinding.space, true)
                        }
                    } else {
                        o_2.setVisibleOrGone(rowBinding.itemRating, false)
                        o_2.setVisibleOrGone(rowBinding.ratingIcon, false)
                        o_2.setVisibleOrGone(rowBinding.distanceSeparator, false)
                        o_2.setVisibleOrGone(rowBinding.space, false)
                    }

                    // Tapping the favourite icon runs FavoriteIconClickAction with this row's
                    // binder.
                    o_2.setSafeOnClickListener(rowBinding.favIcon, FavoriteIconClickAction(itemRowBinder))

                    // spoken description of the whole row
                    val rootView = rowBinding.root
                    val context = rootView.context
                    // The spoken row description joins store name, title, stock label
                    // (getStockLabel with true), pickup text (with false) and distance, each
                    // followed by "... ". It is built regardless of which of those views are
                    // hidden above.
                    val builder = StringBuilder().append(rowItem.store.storeNameAndBranch)
                        .append("... ").append(ItemViewUtils.getItemTitle(context, rowItem))
                        .append("... ").append(ItemViewUtils.getStockLabel(context, rowItem, true))
                        .append("... ")
                        .append(PickupTimeUtils.getPickupTimeText(context, rowItem.pickupInterval, rowItem.itemState, false))
                        .append("... ").append(DisplayFormat.formatDistance(rowItem.distance)).append("... ")
                    val salePrice = String.format(
                        context.getString(R.string.voice_over_sale_price),
                        DisplayFormat.formatPrice(rowItem.information.displayPrice, 1)
                    )
                    builder.append(salePrice).append("... ")
                    // The regular value is added even when originalPrice is hidden, i.e. when
                    // displayValue is null or zero.
                    val regularValue = String.format(
                        context.getString(R.string.voice_over_regular_value),
                        DisplayFormat.formatPrice(rowItem.information.displayValue, 1)
                    )
                    rootView.contentDescription = builder.append(regularValue).append("... ").toString()

                    // The row click listener gets the same binder as the favourite icon, with 4 as
                    // its first argument.
                    rowBinding.root.setOnClickListener(MultiActionClickListener(4, itemRowBinder))
                }
            }
        }

        /**
         * Item rows draw nothing extra for the footer.
         */
        override fun bindFooter() {}
    }

    /**
     * Shows the auto-favourite header body; it ignores the entry and reads only a stored flag.
     */
    class AutoFavoriteHeaderViewHolder(
        binding: AutoFavoriteHeaderBinding,
        itemChangedCallback: ItemChangedCallback
    ) :
        LoadingListAdapter.ListItemViewHolder<ItemListEntry>(binding, itemChangedCallback) {
        val binding: ViewDataBinding? = binding

        override fun bindItem(entry: ItemListEntry?) {
            val binding = binding
            if (binding is AutoFavoriteHeaderBinding) {
                // Reads shouldUpdateAutoFavDescription from o_2.usersettings; a missing key counts
                // as false and selects the regular body text.
                val sharedPreferences = o_2.usersettings
                val shouldUpdateAutoFavDescription =
                    sharedPreferences.getBoolean("shouldUpdateAutoFavDescription", false)

                if (shouldUpdateAutoFavDescription) {
                    binding.autoFavoriteBody.setText(
                        binding.getRoot().getContext().getResources()
                            .getString(R.string.auto_favourite_screen_body_alternative)
                    )
                } else {
                    binding.autoFavoriteBody.setText(
                        binding.getRoot().getContext().getResources()
                            .getString(R.string.auto_favourite_screen_body)
                    )
                }
            }
        }

        /**
         * The header has no footer content to bind.
         */
        override fun bindFooter() {
        }
    }

    /**
     * Maps the view type to a holder. The header id gets AutoFavoriteHeaderViewHolder,
     * loadingViewType gets ItemViewHolder, and 0 gets LoadingViewHolder. Any other type throws
     * IllegalStateException. Each layout is inflated from the parent's context with no parent view
     * passed.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LoadingListAdapter.ItemViewHolder {
        return if (viewType == R.id.auto_favorite_list_header) {
            AutoFavoriteHeaderViewHolder(
                AutoFavoriteHeaderBinding.inflate(
                    LayoutInflater.from(
                        parent.getContext()
                    )
                ), itemChangedCallback
            )
        } else if (viewType == loadingViewType) {
            ItemViewHolder(
                ListItemViewBinding.inflate(LayoutInflater.from(parent.getContext())),
                itemChangedCallback
            )
        } else if (viewType == 0) {
            LoadingListAdapter.LoadingViewHolder(
                RecyclerItemLoadingBinding.inflate(LayoutInflater.from(parent.getContext()))
            )
        } else {
            throw IllegalStateException("view not set")
        }
    }
}
