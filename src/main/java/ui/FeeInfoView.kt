package ui

import android.app.Activity
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import app.helpers.BottomSheetHelper
import app.util.dpToPx
import com.app.tgtg.R

/**
 * One notice of the checkout's first step: an icon beside a title and a text. [type] tells which
 * notice it is (0 allergens, 1 pickup on another day, 2 packaging). With a [url], a tap on the text
 * opens that page in the app's web view (a manufacturer's page when [isManufacturer]).
 */
class FeeInfoView @JvmOverloads constructor(
    activity: Activity,
    @DrawableRes iconRes: Int,
    title: String,
    text: String,
    val type: Int,
    val url: String? = null,
    isManufacturer: Boolean = false
) : LinearLayout(activity) {

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = 8.dpToPx()
        setPadding(0, padding, 0, padding)

        addView(ImageView(activity).apply {
            setImageResource(iconRes)
        }, LayoutParams(32.dpToPx(), 32.dpToPx()).apply { marginEnd = 16.dpToPx() })

        val texts = LinearLayout(activity).apply { orientation = VERTICAL }
        texts.addView(TextView(activity).apply {
            this.text = title
            setTextAppearance(R.style.body_medium_black)
        })
        texts.addView(TextView(activity).apply {
            this.text = text
            setTextAppearance(R.style.body_small_medium_gray)
            url?.let { link ->
                setOnClickListener {
                    BottomSheetHelper.openWebView(
                        activity,
                        "allergens",
                        link,
                        if (isManufacturer) R.string.mnu_allergens_popup_title_manufacture else R.string.allergens_popup_title,
                        isManufacturer
                    )
                }
            }
        })
        addView(texts, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }
}
