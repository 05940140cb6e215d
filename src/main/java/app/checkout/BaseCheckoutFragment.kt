package app.checkout

import android.os.Bundle
import com.app.tgtg.R

/**
 * The checkout sheet's base: a sheet drawn over the item, in the app's bottom-sheet style, on its
 * Hilt base.
 */
abstract class BaseCheckoutFragment : HiltOnboardingSheet() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }
}
