/*
 * A collect control that, at construction, shows either a button (when accessibility is on) or the
 * OrderSwiper slider, and hides the other container. Both routes send input to handlers built with
 * this view. Views come from viewCache through findCachedView, and setProgress moves the slider,
 * for example back to 0.
 */
package com.app.tgtg.activities.orderview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import app.util.setOnClick
import orderview.RedeemButtonHandler
import orderview.RedeemSeekBarListener
import app.util.NetworkUtils
import com.app.tgtg.R

class OrderRedeemer(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {

    /**
     * This is the listener that callers set to receive onRedeem.
     */
    var redeemListener: RedeemListener? = null

    private val viewCache = mutableMapOf<Int, View>()

    init {
        inflate(context, R.layout.order_redeemer_view, this)

        if (NetworkUtils.isAccessibilityEnabled(getContext())) {
            // These !! calls require both containers to exist in the inflated layout.
            findCachedView(R.id.accessibilityContainer)!!.visibility = View.VISIBLE
            findCachedView(R.id.slideContainer)!!.visibility = View.GONE
            (findCachedView(R.id.btnCollect) as Button).setOnClick(RedeemButtonHandler(this))
        } else {
            findCachedView(R.id.accessibilityContainer)!!.visibility = View.GONE
            findCachedView(R.id.slideContainer)!!.visibility = View.VISIBLE
            (findCachedView(R.id.slideCollect) as OrderSwiper).setOnSeekBarChangeListener(RedeemSeekBarListener(this))
        }
    }

    interface RedeemListener {
        fun onRedeem()
    }

    fun setProgress(progress: Int) {
        (findCachedView(R.id.slideCollect) as OrderSwiper).progress = progress
    }

    /**
     * Only views that are found get cached, so a missing id is searched again on every call.
     */
    fun findCachedView(viewID: Int): View? {
        var view = viewCache[viewID]

        if (view == null) {
            view = findViewById<View>(viewID)
            if (view != null) {
                viewCache[viewID] = view
            }
        }

        return view
    }

}
