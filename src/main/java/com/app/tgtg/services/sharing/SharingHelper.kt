package com.app.tgtg.services.sharing

import android.content.Context

/** What the purchase success screen shares from: the screen itself (the share dialogs need its activity). */
class SharingHelper(val context: Context)
