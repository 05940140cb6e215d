package app.discover

import android.content.Intent
import com.app.tgtg.R
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.model.remote.item.response.Item

/** A tap on an item card opens the item's screen (its id as "item_id"). */
class ItemClickHandler(private val fragment: DiscoverFragment) : (Item) -> Unit {
    override fun invoke(item: Item) {
        val activity = fragment.activity ?: return
        fragment.tooltipPopup?.dismiss()
        val intent = Intent(activity, ItemViewActivity::class.java)
        intent.putExtra("item_id", item.information.itemId)
        activity.startActivity(intent)
        activity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
    }
}
