package com.app.tgtg.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.util.NetworkUtils
import com.app.tgtg.R
import databinding.AlertBannerBinding

/**
 * The main screen's banner above the tab bar: a title (order or voucher), a line under it (the
 * collection time or countdown, a hint) and one or two store logos.
 */
class AlertBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: AlertBannerBinding =
        AlertBannerBinding.bind(LayoutInflater.from(context).inflate(R.layout.alert_banner, this, false))

    init {
        addView(binding.root)
        isClickable = true
    }

    /** The line under the title, e.g. the collection countdown. */
    fun setMessage(message: String) {
        setSubtitle(message)
    }

    /** The line under the title; shown once it has a text. */
    fun setSubtitle(subtitle: String) {
        binding.tvBannerTitleDetails.text = subtitle
        binding.tvBannerTitleDetails.visibility = View.VISIBLE
    }

    /** Loads a store logo: the first logo when [first], else the second one beside it. */
    fun loadStoreLogo(url: String, first: Boolean) {
        val view = if (first) binding.ivBannerImage else binding.ivStoreLogo2
        val activity = NetworkUtils.asActivity(context)
        if (url.isEmpty() || activity == null || activity.isDestroyed) {
            view.setImageResource(R.drawable.ic_magic_bag)
            return
        }
        NetworkUtils.loadLogoImage(activity, url, view)
    }
}
