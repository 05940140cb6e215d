/*
 * Builds and shows a centered confirmation popup over an activity from settable fields. Callers
 * fill title, message, button texts, icon and flags, then call show2 (or show). That inflates
 * confirm_popup, hides each view whose field is unset, and hands both button clicks and dismissal
 * to listener objects that receive this builder. The popup is sized from the display and placed at
 * the anchor view or the activity's content view. With linkifyMessage, the message is parsed as
 * HTML and its links become ClickableUrlSpan; nothing is shown when the activity is null or
 * finishing.
 */
package app.checkout.ui

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import android.app.Activity
import android.graphics.Point
import android.os.Build
import android.text.Html
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.app.tgtg.R
import com.app.tgtg.customview.BottomFadingScrollView
import app.helpers.BottomSheetHelper
import listener.ActionClickListener
import app.util.NetworkUtils

class ConfirmPopupBuilder(val activity: Activity?) {

    @JvmField var anchorView: View?= null
    /**
     * When true and message is non-null, message is parsed as HTML and its links become
     * ClickableUrlSpan; otherwise it is shown as plain text.
     */
    var linkifyMessage=false
    @JvmField var title: String? = null
    @JvmField var message: CharSequence? = null
    /**
     * Copied into both the popup's isFocusable and isOutsideTouchable when shown.
     */
    @JvmField var focusable: Boolean = true
    /**
     * Applied only to the negative button; the positive button keeps its layout styling.
     */
    var allCaps = true
    @JvmField var animated = false
    @JvmField var cancelable = false
    @JvmField var negativeAction: (() -> Unit)? = null
    @JvmField var neutralAction: (() -> Unit)? = null
    @JvmField var positiveAction: (() -> Unit)? = null
    var positiveText: String? = null
    /**
     * Drawable resource id; null keeps the layout's own background for the positive button.
     */
    @JvmField var positiveBackground: Int? = null
    /**
     * -1 means no icon, which hides the cover image.
     */
    var iconRes = -1
    var negativeText: String? = null

    /**
     * Each string setter resolves through the activity, so with a null activity the field stays
     * null and its view is hidden.
     */
    fun setTitle(@StringRes textRes: Int) {
        title = activity?.resources?.getString(textRes)
    }
    fun setMessage(@StringRes textRes: Int) {
        message = activity?.resources?.getString(textRes)
    }
    fun setNegativeText(@StringRes textRes: Int) {
        negativeText = activity?.resources?.getString(textRes)
    }
    fun setPositiveAction(positiveBtnAction: () -> Unit) {
        positiveAction = positiveBtnAction
    }
    fun setPositiveText(@StringRes textRes: Int) {
        positiveText = activity?.resources?.getString(textRes)
    }

    /** The order screens' name for [show2]. */
    fun show() = show2()

    /**
     * Fields are read once here, so changing them after this call does not affect the popup
     * already shown.
     */
    fun show2(){
        if (activity != null && !activity.isFinishing) {
            val linearLayout = ChipContainerLayout(activity)

            //Calculate popup width and height (32 dps margins from each side)
            val p = Point()
            activity.windowManager.defaultDisplay.getSize(p)

            // With a display 1080 pixels wide and dpToPx(32) returning 84, popupWidth is 996; the
            // margin is subtracted once from each dimension.
            val popupWidth = p.x-NetworkUtils.dpToPx(32)
            val popupHeight = p.y-NetworkUtils.dpToPx(32)

            //Merge layouts
            View.inflate(linearLayout.context, R.layout.confirm_popup, linearLayout)
            // Caps the container's height at the display height minus the margin so a long message
            // cannot outgrow the screen; width is fixed and height wraps content.
            linearLayout.maxHeight = popupHeight
            val popupWindow = PopupWindow(linearLayout, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT)

            // Every lookup is asserted non-null, so confirm_popup must contain all six ids or
            // show2 throws.
            val tvTitle:TextView = linearLayout.findViewById(R.id.tvTitle)!!
            val tvDescription:TextView = linearLayout.findViewById(R.id.tvDescription)!!
            val btnPositive:Button = linearLayout.findViewById(R.id.btnPositive)!!
            val btnNegative:Button = linearLayout.findViewById(R.id.btnNegative)!!
            val ivCover:ImageView = linearLayout.findViewById(R.id.ivCover)!!
            val svDescription:BottomFadingScrollView = linearLayout.findViewById(R.id.svDescription)!!

            //Bind title data
            title?.let {
                tvTitle.text = it
            } ?: run {
                tvTitle.visibility = View.GONE
            }

            //Bind icon
            if (iconRes != -1) {
                ivCover.setImageResource(iconRes)
            } else {
                ivCover.visibility = View.GONE
            }

            //Bind message
            if(tvTitle.visibility == View.GONE) {
                // Without a title, the description gets a 24 dp top margin in its place; the cast
                // requires its parent to be a FrameLayout.
                val lp = tvDescription.layoutParams as FrameLayout.LayoutParams
                lp.setMargins(0,NetworkUtils.dpToPx(24),0,0)
                tvDescription.layoutParams = lp
            }

            if (linkifyMessage && message != null) {

                tvDescription.setLinkTextColor(ContextCompat.getColor(activity,R.color.brand_green_light))
                tvDescription.movementMethod = LinkMovementMethod.getInstance()

                @Suppress("DEPRECATION")
                val content = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(message.toString(), Html.FROM_HTML_MODE_LEGACY)
                } else {
                    Html.fromHtml(message.toString())
                }

                // A SpannableString copy is edited so each URLSpan can be removed and a
                // ClickableUrlSpan with the same URL set over the same start and end, making a tap
                // run its onClick.
                val spannable = SpannableString(content)

                val spans = spannable.getSpans(0, spannable.length, URLSpan::class.java)

                for (span in spans) {

                    val urlSpan = span as URLSpan
                    val url = urlSpan.url

                    val clickableSpan = ClickableUrlSpan(url)

                    val start = spannable.getSpanStart(span)
                    val end = spannable.getSpanEnd(span)

                    spannable.removeSpan(span)

                    spannable.setSpan(clickableSpan, start, end, 0)

                }

                tvDescription.text = spannable

            } else {
                // Also reached when linkifyMessage is true but message is null, which hides the
                // description.
                message?.let {
                    tvDescription.text = it
                } ?: run {
                    tvDescription.visibility = View.GONE
                }
            }

            //bind positive button
            positiveBackground?.let {
                btnPositive.background = activity.getDrawable(it)
            }

            // A null positiveText hides the button, though its click listener below is still
            // attached.
            positiveText?.let {
                btnPositive.text = it
            } ?: run {
                btnPositive.visibility = View.GONE
            }

            btnPositive.setOnClickListener(ActionClickListener(PopupClickLambda(this, 0, popupWindow)))

            // Set margins
            val lp = btnNegative.layoutParams as LinearLayout.LayoutParams
            // The negative button always gets a 4 dp top margin; the cast requires a LinearLayout
            // parent.
            lp.setMargins(0,NetworkUtils.dpToPx(4),0,0)
            btnNegative.layoutParams = lp

            // Style button
            btnNegative.isAllCaps = allCaps

            //bind negative button
            negativeText?.let {
                btnNegative.text = it
            } ?: kotlin.run {
                btnNegative.visibility = View.GONE
            }
            btnNegative.typeface = ResourcesCompat.getFont(activity, R.font.gilroy_bold)

            btnNegative.setOnClickListener(ActionClickListener(PopupAcceptCallback(this, popupWindow)))

            popupWindow.setOnDismissListener(PopupDismissListener(this))

            // One flag drives both settings, so a non-focusable popup also ignores touches outside
            // it.
            popupWindow.isFocusable = focusable
            popupWindow.isOutsideTouchable = focusable

            //Animations
            if(animated) {
                linearLayout.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_in_duration_500))
            }

            //Show and focus
            anchorView?.let {
                // Both branches center the popup; the anchor only chooses which window it is
                // attached to.
                popupWindow.showAtLocation(it, Gravity.CENTER, 0, 0)
            } ?: run {
                popupWindow.showAtLocation(activity!!.findViewById<View>(android.R.id.content), Gravity.CENTER, 0, 0)
            }

            NetworkUtils.focusPopup(popupWindow)

            //Start listening for layout changes in description and call method to update UI
            val vto = svDescription.viewTreeObserver
            // Adding a listener to a ViewTreeObserver that is no longer alive throws, hence the
            // check; the listener then runs on every layout pass of the description.
            if (vto.isAlive) {
                vto.addOnGlobalLayoutListener(ScrollLayoutListener(svDescription, ivCover))
            }
        }
    }

    /**
     * Inner so it reads the builder's activity at tap time; a null activity makes the tap do
     * nothing.
     */
    inner class ClickableUrlSpan(url: String) : URLSpan(url) {
        override fun onClick(widget: View) {
            val currentActivity = activity ?: return
            // Offline taps show a short toast; online taps open the URL in a web view and log the
            // allergens-link analytics event.
            if (NetworkUtils.isNetworkAvailable(currentActivity)) {

                val url = url

                BottomSheetHelper.openWebView(
                    currentActivity,
                    "allergensCustomUrl",
                    url,
                    R.string.item_view_description_tab_text,
                    false
                )
                AnalyticsTracker.trackEvent(
                    AnalyticsEvent.ACTION_OPEN_ALLERGENS_INFO_URL,
                    "Source",
                    "Allergens_Screen_Popup"
                )

            } else {
                Toast.makeText(
                    currentActivity,
                    currentActivity.getString(R.string.generic_error_unable_to_connect_to_internet_please_try_again_later),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

    }
}
