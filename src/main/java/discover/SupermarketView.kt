/*
 * Shows one store as a card: the layout is inflated into this LinearLayout at construction, and
 * every assignment to item refills it from a StoreInformation. The setter sets or hides the name
 * and branch labels, loads the cover and logo images through NetworkUtils using the host Activity,
 * then writes the distance and an accessibility description.
 */
package discover

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.StoreInformation
import app.util.PriceFormatUtils
import app.util.NetworkUtils
import dagger.hilt.android.internal.managers.FragmentComponentManager

class SupermarketView(
    context: Context
) : LinearLayout(context, null, 0) {
    init {
        // Attaching the inflated views to this layout is what lets the setter's findViewById calls
        // find them.
        inflate(getContext(), R.layout.discover_supermarket_view, this)
    }

    var item: StoreInformation? = null
        set(value) {
            field = value
            value as StoreInformation


            // The else branch sets the label VISIBLE again so that one hidden for an earlier item
            // reappears.
            if (NetworkUtils.isNullOrEmpty(value.storeName)) findViewById<TextView>(R.id.storeName)!!.visibility = GONE
            else {
                findViewById<TextView>(R.id.storeName)!!.text = value.storeName
                findViewById<TextView>(R.id.storeName)!!.visibility = VISIBLE
            }
            if (NetworkUtils.isNullOrEmpty(value.branch)) findViewById<TextView>(R.id.branchName)!!.visibility = GONE
            else {
                findViewById<TextView>(R.id.branchName)!!.text = value.branch
                findViewById<TextView>(R.id.branchName)!!.visibility = VISIBLE
            }

            // With no URL the image is cleared to transparent, so an earlier store's image is not
            // left showing.
            if(NetworkUtils.isNullOrEmpty(value.coverImage.currentUrl)){
                findViewById<ImageView>(R.id.storeCoverImage)!!.setImageResource(android.R.color.transparent)
            }else{
                // FragmentComponentManager.findActivity unwraps the view's context to reach its
                // Activity.
                NetworkUtils.loadCoverImage(
                    FragmentComponentManager.findActivity(getContext()) as Activity,
                    value.coverImage.currentUrl,
                    findViewById<ImageView>(R.id.storeCoverImage)!!
                )
            }
            if (NetworkUtils.isNullOrEmpty(value.logoPicture.currentUrl)) {
                findViewById<ImageView>(R.id.ivStoreLogo)!!.setImageResource(android.R.color.transparent)
            } else {
                NetworkUtils.loadLogoImage(
                    FragmentComponentManager.findActivity(getContext()) as Activity, value.logoPicture.currentUrl,
                    findViewById<ImageView>(R.id.ivStoreLogo)!!
                )
            }
            findViewById<TextView>(R.id.distance)!!.text = PriceFormatUtils.formatDistance(value.distance)
            
       // The description joins name, branch and distance with pauses, and a null branch becomes
       // empty text.
       findViewById<CardView>(R.id.clContainer)?.contentDescription = "${value.storeName}... ${value.branch ?: ""}... ${
        PriceFormatUtils.formatDistance(value.distance)}... "

        }

}
