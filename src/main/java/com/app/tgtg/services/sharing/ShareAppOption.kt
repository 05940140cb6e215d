package com.app.tgtg.services.sharing

import android.graphics.drawable.Drawable

/** An app that can take the share: its icon, its label and the activity that receives it. */
class ShareAppOption(val icon: Drawable, val label: String, val activityName: String)
