package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent

import com.app.tgtg.activities.BaseActivity

/** A tracking category's detail screen; its back button is ClickDispatcher case 15. No file describes its content. */
class TrackingConsentDetailActivity : BaseActivity()
