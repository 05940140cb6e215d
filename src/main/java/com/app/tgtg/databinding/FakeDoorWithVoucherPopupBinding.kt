/*
 * Holds the views of the fake_door_with_voucher_popup layout, found by id. inflate creates the
 * layout and hands it to bind. bind casts the root to LinearLayout and looks up each of the five
 * named views.
 */
package com.app.tgtg.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.app.tgtg.R

/**
 * Views of R.layout.fake_door_with_voucher_popup.
 */
class FakeDoorWithVoucherPopupBinding(
    val root: LinearLayout,
    @JvmField val negativeBtn: Button,
    @JvmField val okBtn: Button,
    @JvmField val paymentIcon: ImageView,
    @JvmField val title: TextView,
    @JvmField val voucherInfo: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FakeDoorWithVoucherPopupBinding {
            // Inflated unattached so that the layout's own root is returned; it joins parent
            // afterwards only when asked, and a null parent is skipped.
            val view = inflater.inflate(R.layout.fake_door_with_voucher_popup, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): FakeDoorWithVoucherPopupBinding {
            // A missing id stops binding with a NullPointerException that names the resource.
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return FakeDoorWithVoucherPopupBinding(
                view as LinearLayout,
                find(R.id.negativeBtn),
                find(R.id.okBtn),
                find(R.id.paymentIcon),
                find(R.id.title),
                find(R.id.voucherInfo),
            )
        }
    }
}
