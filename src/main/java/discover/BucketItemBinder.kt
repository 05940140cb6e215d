/*
 * Fills one card per element of items in a bucket's horizontal list. onCreateViewHolder sizes each
 * card; onBindViewHolder writes the item's store, name, price, distance, badges, stock and
 * favourite state, and sends clicks to onItemClicked or onFavoriteClicked. Pictures load only on
 * binds made while loadImages is true. Assigning items or loadImages notifies nothing here, so a
 * card changes only when it is bound again.
 */
package discover

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.o_2
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ListItemViewBinding
import app.format.DisplayFormat
import app.util.NetworkUtils
import app.util.PriceFormatUtils
import com.app.tgtg.model.remote.item.response.Item
import dagger.hilt.android.internal.managers.FragmentComponentManager

/**
 * Binds the items of an item bucket to their cards (R.layout.list_item_view) in the bucket's
 * horizontal list. Pictures are loaded only once loadImages is set (the bucket came on screen).
 */
class BucketItemBinder : RecyclerView.Adapter<BucketItemBinder.CardHolder>() {
    /**
     * Read by position at each bind, and getItemCount is its size.
     */
    var items: List<Item> = emptyList()
    /**
     * Checked at each bind, so a card bound while this is false keeps its image views as they
     * were.
     */
    var loadImages = false
    /**
     * When null, a tap on the card has no effect.
     */
    var onItemClicked: ((Item) -> Unit)? = null
    var onFavoriteClicked: ((Item) -> Unit)? = null

    class CardHolder(val binding: ListItemViewBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder {
        val binding = ListItemViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Cards are 80 % of the row wide (240 dp at least), so the next one shows at the edge.
        binding.root.layoutParams = RecyclerView.LayoutParams(
            (parent.width * 0.8f).toInt().coerceAtLeast(NetworkUtils.dpToPx(240)),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return CardHolder(binding)
    }

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        val item = items[position]
        val binding = holder.binding
        binding.storeName.text = item.store.storeName
        // Falls back to displayName when the item information gives no name.
        binding.itemName.text = item.information.name ?: item.displayName
        binding.price.text = DisplayFormat.formatPrice(item.information.displayPrice, 1)
        binding.distance.text = PriceFormatUtils.formatDistance(item.distance)
        binding.newBadge.visibility = if (item.itemIsNew) View.VISIBLE else View.GONE
        binding.lastChance.visibility = if (item.isLastChange) View.VISIBLE else View.GONE
        binding.stockLabel.text = NetworkUtils.getStockLabel(binding.root.context, item, false)
        binding.stockBackground.background = NetworkUtils.getStockBackground(binding.root.context, item, 8)
        binding.favIcon.isSelected = item.favorite
        if (loadImages) {
            // Image loading needs the Activity behind the view's context; when none is found, the
            // card is bound without pictures.
            val activity = FragmentComponentManager.findActivity(binding.root.context) as? Activity
            if (activity != null) {
                NetworkUtils.loadCoverImage(activity, item.information.coverPicture.currentUrl, binding.ivStoreCoverImage)
                NetworkUtils.loadLogoImage(activity, item.store.logoPicture.currentUrl, binding.ivStoreLogo)
            }
        }
        // Both listeners capture this position's item, so they are set again on every bind of a
        // recycled card.
        o_2.setSafeOnClickListener(binding.root) { onItemClicked?.invoke(item) }
        o_2.setSafeOnClickListener(binding.favIcon) { onFavoriteClicked?.invoke(item) }
    }
}
