package androidx.activity

import android.view.View

/** Runs [action] on a tap of this view; the same guarded click as o_2.setSafeOnClickListener. */
fun View.setOnClickAction(action: (View) -> Unit) = o_2.setSafeOnClickListener(this, action)
