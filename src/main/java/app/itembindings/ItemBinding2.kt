package app.itembindings

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import com.app.tgtg.customview.CheckmarkIconView

/**
 * Views of R.layout.favourite_prompt_item, as SyleTraAdapter binds them.
 */
class ItemBinding2(
    val root: CardView,
    @JvmField val borderView: View,
    @JvmField val checkmarkIcon: CheckmarkIconView,
    @JvmField val ivStoreCover: AppCompatImageView,
    @JvmField val ivStoreLogo: AppCompatImageView,
    @JvmField val storeCard: CardView,
    @JvmField val tvStoreName: AppCompatTextView,
    @JvmField val tvSubTitle: AppCompatTextView,
)
