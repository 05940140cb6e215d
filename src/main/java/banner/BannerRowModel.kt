package banner

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.app.tgtg.R
import items.ListItem

/** A banner row in an item list: a text, with an icon unless [icon] is -1. */
class BannerRowModel(val text: String, @DrawableRes val icon: Int) : ListItem<String, View>(text) {

    override val layoutRes: Int
        get() = R.layout.list_banner_row

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.tvBannerText)!!.text = text
        val iconView = view.findViewById<ImageView>(R.id.ivBannerIcon)!!
        if (icon == -1) {
            iconView.visibility = View.GONE
        } else {
            iconView.setImageResource(icon)
            iconView.visibility = View.VISIBLE
        }
    }
}
