/*
 * Shows the consent block: a terms checkbox, an optional mail-consent checkbox and a text whose
 * links open the selected country's terms or privacy page. Both checkbox listeners feed
 * onCheckboxChanged, which reports the combined state to the host through onChecked. setTermsLinks
 * turns a formatted HTML string into spans and swaps each URLSpan for TermsLinkSpan, which checks
 * the country and connectivity before opening an in-app web view. Setting country unchecks the
 * terms box, so every country change requires consent again.
 */
package com.app.tgtg.activities.login.terms

import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.Html
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat as ColorResources
import com.app.tgtg.R
import com.app.tgtg.model.remote.Country
import databinding.TermsCheckBinding
import app.helpers.BottomSheetHelper
import app.util.NetworkUtils

class TermsConsentView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    private lateinit var binding: TermsCheckBinding

    /**
     * If the terms box was checked, unchecking it fires its listener, which reports false to
     * onChecked and disables the host's sign-up button.
     */
    var country: Country? = null
        set(value) {
            field = value
            binding.cbTerms.isChecked = false
            if (field != null) {
                binding.tvTerms.movementMethod = LinkMovementMethod.getInstance()
            }
        }

    var onChecked: ((Boolean) -> Unit )? = null

    /**
     * The inflated layout is added as a child of this view, and the binding is created before any
     * listener can use it.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.terms_check_view, this, false).let { rootView->
            addView(rootView)
            binding = TermsCheckBinding.bind(rootView)

            binding.cbMailConsent.setOnCheckedChangeListener { _, checked ->
                onCheckboxChanged(checked)
            }
            binding.cbTerms.setOnCheckedChangeListener { _, checked ->
                onCheckboxChanged(checked)
            }

            // Until links are set, the terms string has all four format slots empty, so it shows
            // no links.
            binding.tvTerms.text = resources.getString(R.string.terms_agree_terms_and_conditions).format("", "", "", "")
        }
    }

    // With the terms checkbox hidden the state is passed on as is; otherwise both boxes must be checked.
    fun onCheckboxChanged(checked: Boolean) {
        if (binding.cbTerms.visibility != VISIBLE) {
            onChecked?.invoke(checked)
        } else if (country == null) {
            binding.cbTerms.isChecked = false
        } else {
            // When mail consent is hidden, setMailConsentVisible(false) has already checked it, so
            // this reduces to the terms box alone: checked gives true, unchecked gives false.
            onChecked?.invoke(
                binding.cbMailConsent.isChecked && binding.cbTerms.isChecked
            )
        }
    }

    fun setTermsLinks(activity: Activity, termsUrl: String, privacyUrl: String) {
        // With termsUrl T and privacyUrl P, the four slots become <a href='T'>, </a>, <a
        // href='P'>, </a>, wrapping the terms and privacy wording in links.
        val formattedTerms = resources.getString(R.string.terms_agree_terms_and_conditions)
            .format(
                "<a href='$termsUrl'>", "</a>",
                "<a href='$privacyUrl'>", "</a>"
            )

        val spanned = SpannableString(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(formattedTerms, Html.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(formattedTerms)
            }
        )
        binding.tvTerms.setLinkTextColor(ColorResources.getColor(context, android.R.color.black))

        // Each URLSpan from the HTML is replaced over the same range by a TermsLinkSpan, so a tap
        // goes through its onClick instead of URLSpan's default view intent.
        spanned.getSpans(0, spanned.length, URLSpan::class.java)
            .forEach { span->
                val linkSpan = TermsLinkSpan(activity, span.url)
                val spanStart = spanned.getSpanStart(span)
                val spanEnd = spanned.getSpanEnd(span)
                spanned.removeSpan(span)
                spanned.setSpan(linkSpan, spanStart, spanEnd, 0)
            }

        binding.tvTerms.apply {
            // LinkMovementMethod is what lets the spans receive taps.
            movementMethod = LinkMovementMethod.getInstance()
            text = spanned
        }

        // The checkbox description uses the same sentence with empty slots, so it carries no
        // markup.
        binding.cbTerms.contentDescription = resources
            .getString(R.string.terms_agree_terms_and_conditions)
            .format("", "", "", "")
    }

    /**
     * Hiding mail consent also checks it, so it never blocks the combined state in
     * onCheckboxChanged; showing it starts it unchecked.
     */
    fun setMailConsentVisible(visible: Boolean) {
        binding.cbMailConsent.isChecked = !visible
        binding.cbMailConsent.visibility = if (visible) VISIBLE else GONE
        binding.tvMailConsent.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * Once the terms box is visible, onCheckboxChanged requires it to be checked.
     */
    fun showCheckboxes() {
        binding.cbTerms.visibility = VISIBLE
        binding.tvTerms.visibility = VISIBLE
    }

    /**
     * Reads the enclosing view's current country and context at tap time.
     */
    inner class TermsLinkSpan(private val activity: Activity, url: String?): URLSpan(url) {
        override fun onClick(widget: View) {
            if (country == null) {
                Toast.makeText(activity, R.string.terms_choose_country_toast, Toast.LENGTH_LONG)
                    .show()
            } else if (NetworkUtils.isOnline(context)) {
                // The tapped link is matched against the country's URLs by string, and a link
                // equal to neither opens nothing. Privacy is tested first, so if both URLs are
                // equal the privacy page opens.
                if (url == country!!.privacyUrl) {
                    BottomSheetHelper.openWebView(activity,
                        "privacy", url, R.string.webview_privacy_title, false)
                } else if (url == country!!.termsUrl) {
                    BottomSheetHelper.openWebView(activity,
                        "termsAndConditions", url, R.string.webview_terms_and_condition_title, false)
                }
            } else {
                Toast.makeText(activity, R.string.generic_error_unable_to_connect_to_internet_please_try_again_later, Toast.LENGTH_LONG).show()
            }
        }
    }
}
