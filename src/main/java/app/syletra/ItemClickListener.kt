package app.syletra

import android.view.View
import app.itembindings.ItemBinding2
import com.app.tgtg.model.remote.item.response.Item

/**
 * A tap on a favourite prompt card: the item is picked or unpicked, the card's border and
 * checkmark follow, and the listener is told the card's position (header included).
 */
class ItemClickListener(
    private val item: Item,
    private val binding: ItemBinding2,
    private val onItemClickedListener: (Int) -> Unit,
    private val position: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        item.isSelected = !item.isSelected
        binding.borderView.isSelected = item.isSelected
        binding.checkmarkIcon.show(item.isSelected)
        onItemClickedListener(position)
    }
}
