/*
 * LinearLayout that inflates one payment-option icon and fills its ImageView from a drawable
 * resource or, through the given fragment, from a URL; a null URL leaves it empty. Without the XML
 * constructor it can only be created in code.
 */
package app.checkout.ui

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.app.tgtg.R
import app.util.NetworkUtils

@SuppressLint("ViewConstructor")
class PaymentOptionIconView : LinearLayout {

    /**
     * Looked up on every access; the casts throw if the layout's icon view is not an ImageView.
     */
    private val iconView: View?
        get() = findViewById(R.id.icon)

    constructor(context: FragmentActivity) : super(context) {
        inflate(context, R.layout.payment_option_icon_list_item, this)
    }

    constructor(context: FragmentActivity, iconRes: Int) : this(context) {
        setIcon(iconRes)
    }

    constructor(context: FragmentActivity, fragment: Fragment, iconUrl: String?) : this(context) {
        if (iconUrl != null) {
            val icon = iconView as ImageView
            NetworkUtils.loadImage(fragment, iconUrl, icon)
        }
    }

    private fun setIcon(icon: Int) {
        (iconView as ImageView).setImageResource(icon)
    }
}
