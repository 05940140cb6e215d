package common

import android.app.Activity
import app.helpers.BottomSheetHelper
import com.app.tgtg.model.remote.item.response.Item

/** A tap on a bag in the upsell list: opens the bag's screen, with its buy button shown. */
class UpsellItemClickHandler(val activity: Activity) : (Item) -> Unit {

    override operator fun invoke(item: Item) {
        BottomSheetHelper.showItemSheet(
            activity,
            item.information.itemId,
            null,
            item.itemType,
            autoOpenPurchase = false,
            showButton = true
        )
    }
}
