package app.checkout

import android.os.Bundle
import com.app.tgtg.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The bottom sheets of the checkout (the checkout sheet and the payment sheet it hands off to):
 * a sheet drawn over the item, in the app's bottom-sheet style.
 */
abstract class BaseCheckoutFragment : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }
}
