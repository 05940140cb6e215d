/*
 * Alert row with an icon, a title and a description inflated into this layout. When a url is
 * given, the description is treated as a format string. Its two placeholders wrap part of the text
 * in an HTML link, which setText parses into spans. Each link span is then replaced with
 * AllergenLinkSpan, whose tap opens the url in a web view sheet and tracks an analytics event, or
 * shows a toast when offline. buyParcel selects both the link colour and the analytics event.
 */
package app.checkout.ui

import android.app.Activity
import android.os.Build
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.webkit.URLUtil
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import com.app.tgtg.R
import app.util.NetworkUtils
import databinding.ReservationAlertBinding
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.helpers.BottomSheetHelper

class ReservationAlertView(
    activity: FragmentActivity,
    image: Int,
    title: String,
    description: String,
    badgeIndex: Int?,
    url: String?,
    private val buyParcel: Boolean
) : LinearLayout(activity) {

    /**
     * Kept as an Activity so that AllergenLinkSpan can pass it to BottomSheetHelper.openWebView.
     */
    val activity: Activity = activity
    var badgeIndex: Int? = badgeIndex
    private val binding: ReservationAlertBinding

    /**
     * Secondary constructor for an alert with no link; buyParcel is always false here.
     */
    constructor(activity: FragmentActivity, image: Int, title: String, description: String, badgeIndex: Int?) :
        this(activity, image, title, description, badgeIndex, null, false)

    init {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is true, so the inflated layout becomes a child of this view right away.
        val itemBinding: ReservationAlertBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.item_reservation_alert_view_layout,
            this,
            true
        )
        binding = itemBinding

        with (itemBinding) {
            ivAlertIcon.setImageResource(image)
            tvReservationDescriptionTitle.text = title
            // Example: description "See %sallergens%s" with url u becomes "See <a
            // href='u'>allergens</a>". Extra format arguments are ignored if the description has
            // no placeholders.
            if (url != null) {
                // The description is a format string whose two placeholders wrap the link text
                val text = String.format(description, "<a href='$url'>", "</a>")
                setText(text, itemBinding)
            } else {
                tvReservationDescription.text = description
            }
            // Index 0 hides the next-order badge title; null or any other index leaves it as the
            // layout sets it.
            badgeIndex?.let {
                if (it == 0) {
                    tvDescriptionBadgeTitleNextOrder.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Declared inner so that onClick can read the outer view's context and buyParcel.
     */
    inner class AllergenLinkSpan(private val url: String, private val activity: Activity) : URLSpan(url) {
        override fun onClick(widget: View) {
            // The web view opens only when the device is connected and the url is valid. If either
            // check fails, the connection error toast is shown and no event is tracked.
            if(NetworkUtils.isConnected(context) && URLUtil.isValidUrl(url)){
                BottomSheetHelper.openWebView(activity, "allergensManufacturer", url, R.string.item_view_description_tab_text, true)
                // The analytics event and its Source value differ between the buy-parcel popup and
                // the embedded checkout screen.
                if (buyParcel) {
                    AnalyticsTracker.trackEvent(AnalyticsEvent.SCREEN_MANUFACTURERS_ALLERGENS, "Source", "Buy_Parcel_Popup")
                } else {
                    AnalyticsTracker.trackEvent(AnalyticsEvent.ACTION_OPEN_ALLERGENS_INFO_URL, "Source", "Embedded_Checkout_Screen")
                }
            }else{
                Toast.makeText(context, context.getString(R.string.generic_error_unable_to_connect_to_internet_please_try_again_later), Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun setText(text: String, binding: ReservationAlertBinding) {
        // Html.fromHtml with a flags argument exists only from API 24 (N), so older versions use
        // the one-argument form.
        val linkText: Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(text)
        }
        val spannableString = SpannableString(linkText)
        with (binding) {
            // Links are gray in the buy-parcel case and brand_green_light otherwise.
            tvReservationDescription.setLinkTextColor(ContextCompat.getColorStateList(context, if (buyParcel) R.color.gray else R.color.brand_green_light))
            // Each URLSpan from the parsed HTML is replaced by an AllergenLinkSpan over the same
            // start and end. This sends taps through its onClick instead of the default URL
            // handling.
            val spans = spannableString.getSpans(0, spannableString.length, URLSpan::class.java)
            for (span in spans) {
                val url = span.url
                val newSpan = AllergenLinkSpan(url, activity)
                val start = spannableString.getSpanStart(span)
                val end = spannableString.getSpanEnd(span)
                spannableString.removeSpan(span)
                spannableString.setSpan(newSpan, start, end, 0)
            }
            // Without LinkMovementMethod, taps on the text would not reach the spans' onClick.
            tvReservationDescription.movementMethod = LinkMovementMethod.getInstance()
            tvReservationDescription.text = spannableString
        }
    }
}
