package databinding

import com.app.tgtg.customview.PreferredBuyButton
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import android.widget.ToggleButton
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * Views of R.layout.embedded_checkout, as EmbeddedCheckoutFragment binds them.
 */
class EmbeddedCheckoutBinding(
    val root: CoordinatorLayout,
    @JvmField val btnAllergensPositive: Button,
    @JvmField val btnBuy: Button,
    @JvmField val btnGooglePayBlack: LayoutBinding?,
    @JvmField val btnPaymentOther: Button,
    @JvmField val btnPrefBuy: PreferredBuyButton,
    @JvmField val donationOne: ToggleButton,
    @JvmField val donationQuantitySelector: LinearLayout,
    @JvmField val donationThree: ToggleButton,
    @JvmField val donationTwo: ToggleButton,
    @JvmField val ivDecreaseQuantity: ImageView,
    @JvmField val ivIncreaseQuantity: ImageView,
    @JvmField val ll3dsWarning: LinearLayout,
    @JvmField val llAllergens: LinearLayout,
    @JvmField val llAllergensList: LinearLayout,
    @JvmField val llCheckout: LinearLayout,
    @JvmField val llContainer: FrameLayout,
    @JvmField val llFeeWarning: LinearLayout,
    @JvmField val llPaymentMethods: LinearLayout,
    @JvmField val llPaymentOptions: LinearLayout,
    @JvmField val oldLayout: LinearLayout,
    @JvmField val optionList: RecyclerView,
    @JvmField val pickup: LinearLayout,
    @JvmField val priceLoader: LinearLayout,
    @JvmField val priceParts: ListView,
    @JvmField val quantityAndPrice: LinearLayout,
    @JvmField val quantitySelector: LinearLayout,
    @JvmField val tvItemName: TextView,
    @JvmField val tvMaxQuantity: TextView,
    @JvmField val tvPickupTime: TextView,
    @JvmField val tvSelectQuantity: TextView,
    @JvmField val tvSelectedQuantity: TextView,
    @JvmField val tvStoreName: TextView,
    @JvmField val tvTerms: TextView,
) {
    /** Where a view laid over the whole sheet goes (it takes the sheet's touches). */
    @JvmField val overlayContainer: android.view.ViewGroup = root

    /** The sheet's pay button, under the name the payment handlers use. */
    val payButton: Button
        get() = btnBuy
}
