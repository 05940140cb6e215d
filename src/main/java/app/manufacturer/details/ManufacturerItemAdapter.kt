/*
 * Binds manufacturer items into a paged list whose rows are either item rows or a trailing loading
 * row. Binding an item row first stamps two flags on the item: whether it is first, and whether
 * additional content follows it. The view holder then reads those flags back while it fills
 * images, status, delivery, prices, pickup text and spoken descriptions. Clicks go through an
 * ItemViewHolderState built on each bind, which wraps the item, the binding and the shared
 * callback.
 */
package app.manufacturer.details

import android.app.Activity
import android.graphics.Paint
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.LoadingListAdapter
import app.adapter.LoadingListAdapter.BindingViewHolder
import app.adapter.LoadingListAdapter.ItemViewHolder
import app.adapter.LoadingListAdapter.LoadingViewHolder
import androidx.core.content.ContextCompat as ContextColors
import app.databinding.ListItemManufacturerBinding
import app.databinding.RecyclerItemLoadingBinding
import app.format.DisplayFormatter
import app.model.ItemListEntry
import app.mainscreen.ActionClickListener
import app.gateway.local.UserDataManager
import app.util.NetworkUtils
import app.util.PickupUtils
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.response.ItemState
import dagger.hilt.android.internal.managers.FragmentComponentManager

/**
 * Lists manufacturer items with a loading row. View type 0 is the loading row and loadingViewType
 * is an item row; any other type throws in onCreateViewHolder.
 */
class ManufacturerItemAdapter(
    val itemChangedCallback: ItemChangedCallback,
    items: ArrayList<ItemListEntry?>?
) : LoadingListAdapter<ItemListEntry>(itemChangedCallback, items) {

    /** Set once the list's last page came. */
    var endReached = false

    /**
     * Lets the last row show additional content, but only in lists shorter than three entries.
     */
    var additionalContentEnabled = false

    /**
     * Item rows are matched against loadingViewType, which in this adapter means the item row. The
     * loading row is view type 0, and other types are ignored here.
     */
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {

        if (getItemViewType(position) == loadingViewType) {
            val itemListEntry = items?.get(position)
            itemListEntry?.item?.isFirstItem = position == 0
            // Example: with additionalContentEnabled and two entries, position 1 gets true and
            // position 0 gets false. With three or more entries no row gets it. The flag is
            // written onto the item so that bindItem can read it.
            itemListEntry?.item?.showAdditionalContentAfterLastItem =
                items != null && position == items.size - 1 && items.size < 3 && additionalContentEnabled

            (holder as ManufacturerItemViewHolder).bindItem(itemListEntry)
        } else if (getItemViewType(position) == 0) {
            holder.bindFooter()
        }
    }

    /**
     * Unknown view types fail fast with an IllegalStateException, not with a blank row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        if (viewType == loadingViewType) {
            val binding = ListItemManufacturerBinding.inflate(LayoutInflater.from(parent.context))
            return ManufacturerItemViewHolder(binding, itemChangedCallback)
        } else if (viewType == 0) {
            val binding = RecyclerItemLoadingBinding.inflate(LayoutInflater.from(parent.context))
            return LoadingViewHolder(binding)
        } else {
            throw IllegalStateException("view not set")
        }
    }

    /**
     * Views are recycled between items, so a visibility or listener set in one bind stays until a
     * later bind changes it.
     */
    class ManufacturerItemViewHolder(val binding: ListItemManufacturerBinding, val itemChangedCallback: ItemChangedCallback) :
        BindingViewHolder<ItemListEntry>(binding, itemChangedCallback) {

        override fun bindItem(item: ItemListEntry?) {
            val currentItem = item?.item
            // Built even when the item is null, because the action button at the end gets a
            // listener in both cases.
            val itemViewHolderState = ItemViewHolderState(currentItem, binding, itemChangedCallback)

            if (currentItem != null) {
                val itemCoverPicture = currentItem.information.coverPicture.currentUrl
                // Reset before loading because a recycled row may still hold the previous item's
                // image.
                NetworkUtils.resetImage(binding.ivStoreCoverImage)
                val coverActivity = FragmentComponentManager.findActivity(binding.root.context) as Activity
                NetworkUtils.loadCoverImage(coverActivity, itemCoverPicture, binding.ivStoreCoverImage)

                val itemLogoPicture = currentItem.logoPicture.currentUrl
                NetworkUtils.resetImage(binding.ivStoreLogo)
                val logoActivity = FragmentComponentManager.findActivity(binding.root.context) as Activity
                NetworkUtils.loadLogoImage(logoActivity, itemLogoPicture, binding.ivStoreLogo)

                binding.tvStatus.text = NetworkUtils.getStatusText(binding.root.context, currentItem)
                binding.tvStatus.visibility = View.VISIBLE

                val itemState = currentItem.itemState
                val parentView = binding.root
                val tvDeliveryInfo = binding.tvDeliveryInfo
                tvDeliveryInfo.visibility = View.VISIBLE
                // Items in the INACTIVE_TODAY state show the closed label. All others show the
                // manufacturer's estimated delivery days.
                tvDeliveryInfo.text = if (itemState == ItemState.INACTIVE_TODAY) {
                    parentView.context.getString(R.string.store_item_label_closed)
                } else {
                    String.format(
                        parentView.context.getString(R.string.mnu_delivery_in_x_days),
                        currentItem.information?.manufacturerInformation?.estimatedDelivery
                    )
                }

                binding.tvPrice.text = DisplayFormatter.formatPrice(currentItem.information.displayPrice, 1)
                // The price is dark green for an available item and gray otherwise. The same
                // availability check dims the images below.
                binding.tvPrice.setTextColor(ContextColors.getColor(binding.root.context, if (NetworkUtils.isAvailable(currentItem)) R.color.brand_green_dark else R.color.gray))
                binding.ivLastChange.visibility = if (currentItem.isLastChange) View.VISIBLE else View.GONE

                // Pickup text has three cases. A start that is set and not a relative day shows
                // the formatted start date. A start whose time plus one day falls on today,
                // meaning a start on yesterday's date, uses the plain pickup text. Anything else
                // uses the pickup text with the sold-out time blanked for sold-out items.
                if (currentItem.pickupInterval.intervalStart != null && !PickupUtils.isRelativeDay(currentItem.pickupInterval.intervalStart)) {
                    binding.tvPickupTime.text = String.format(
                        binding.root.context.getString(R.string.discover_bucket_collection_in_certain_date),
                        PickupUtils.formatDate(
                            PickupUtils.parseMillis(
                                currentItem.pickupInterval.intervalStart
                            )
                        )
                    )
                } else if(DateUtils.isToday(PickupUtils.parseMillis(currentItem.pickupInterval.intervalStart) + DateUtils.DAY_IN_MILLIS)){
                    binding.tvPickupTime.text = NetworkUtils.getPickupText(binding.root.context, currentItem, false)
                }else {
                    // Sold-out items get their pickup text without the sold-out time
                    val oldSoldOutAt = currentItem.soldOutAt
                    if(currentItem.itemState == ItemState.SOLD_OUT) {
                        // soldOutAt is blanked only for the call below and restored right after,
                        // so the list's item data keeps its real value.
                        currentItem.soldOutAt = ""
                    }
                    binding.tvPickupTime.text = NetworkUtils.getPickupText(binding.root.context, currentItem, false)
                    currentItem.soldOutAt = oldSoldOutAt
                }

                binding.background.background = NetworkUtils.getBackground(binding.root.context, currentItem, 8)
                binding.badgeNew.visibility = if (currentItem.itemIsNew) View.VISIBLE else View.GONE

                val displayValue = currentItem.information.displayValue
                // Example: a display value with minorUnits 0 hides the original price, while any
                // non-zero amount shows it struck through.
                if(displayValue != null && displayValue.minorUnits != 0) {
                    binding.tvOriginalPrice.visibility = View.VISIBLE
                    binding.tvOriginalPrice.text = DisplayFormatter.formatPrice(displayValue, 1)
                    // The strike-through flag is OR-ed into the existing paint flags, so other
                    // flags on the view are kept.
                    binding.tvOriginalPrice.paintFlags = binding.tvOriginalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                }else{
                    binding.tvOriginalPrice.visibility = View.GONE
                }

                // Unavailable items have the cover, logo and both alpha views drawn at 40%
                // opacity. Available items are fully opaque.
                binding.ivStoreCoverImage.alpha = if(NetworkUtils.isAvailable(currentItem)) 1f else 0.4f
                binding.ivStoreLogoAlpha.alpha = if(NetworkUtils.isAvailable(currentItem)) 1f else 0.4f
                binding.ivCoverAlpha.alpha = if(NetworkUtils.isAvailable(currentItem)) 1f else 0.4f
                binding.ivLogoAlpha.alpha = if(NetworkUtils.isAvailable(currentItem)) 1f else 0.4f

                with(binding.root) {
                    // The spoken description joins store name, status, pickup text, interval,
                    // distance, sale price and, when present, the regular value. Each segment is
                    // followed by "... ".
                    contentDescription = buildString {
                        append(currentItem.store.storeNameAndBranch).append("... ")
                        append(NetworkUtils.getStatusText(context, currentItem)).append("... ")
                        append(NetworkUtils.getPickupText(context, currentItem, true)).append("... ")
                        append(PickupUtils.getPickupIntervalText(context, currentItem.pickupInterval, currentItem.itemState, false)).append("... ")
                        append(DisplayFormatter.formatDistance(currentItem.distance)).append("... ")
                        append(
                            String.format(
                                context.getString(R.string.voice_over_sale_price),
                                DisplayFormatter.formatPrice(currentItem.information.displayPrice, 1)
                            )
                        ).append("... ")
                        if (displayValue != null && displayValue.minorUnits != 0) {
                            append(
                                String.format(
                                    context.getString(R.string.voice_over_regular_value),
                                    DisplayFormatter.formatPrice(displayValue, 1)
                                )
                            ).append("... ")
                        }
                    }

                    binding.clickArea.visibility = View.VISIBLE
                    // The click area is made visible here because a bind without an item hides it.
                    binding.clickArea.setOnClickListener(ActionClickListener(1, itemViewHolderState))
                    binding.additionalContent.visibility = if(currentItem.showAdditionalContentAfterLastItem) View.VISIBLE else View.GONE
                    // The tooltip shows only on the first row. Even there, it appears only when
                    // the call keyed by the user id and "_showManufacturerItemToolTip" returns
                    // true.
                    binding.tooltip.visibility = if (currentItem.isFirstItem && androidx.activity.l_2.e(
                            UserDataManager.instance.getUser().userId,
                            "_showManufacturerItemToolTip",
                            androidx.activity.o_2.usersettings,
                            true
                        )
                    ) View.VISIBLE else View.GONE
                }
            }else{
                // With no item the row has no click area, but it still shows the additional
                // content and the tooltip.
                binding.clickArea.visibility = View.GONE
                binding.additionalContent.visibility = View.VISIBLE
                binding.tooltip.visibility = View.VISIBLE
            }
            // Set on every bind, whether or not an item is present.
            binding.actionButton.setOnClickListener(com.adyen.checkout.card.MultiActionClickListener(5, itemViewHolderState))
        }

        /**
         * Manufacturer rows never serve as the footer, so nothing is bound here.
         */
        override fun bindFooter() {
        }
    }
}
