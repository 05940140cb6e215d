package com.app.tgtg.activities.postpurchase.success.purchase

import android.content.Intent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import com.app.tgtg.services.sharing.SharingHelper
import com.facebook.CallbackManager

/**
 * The screen after a purchase: the paid order in the saved state (the screen's extras), the
 * tracker, and the state of a share: the share buttons set [isSharing] and [isLoading], a share
 * posts its intent to [shareIntent] (the screen starts it), and [completed] is set once Facebook
 * reports the share done.
 */
class PurchaseSuccessViewModel(
    @JvmField val savedStateHandle: SavedStateHandle,
    @JvmField val analytics: AnalyticsTracker
) : ViewModel() {

    /** True once the purchase has been shared to Instagram. */
    @JvmField val instagramShared = MutableLiveData<Boolean>()

    /** True once any share has gone out. */
    @JvmField val shareCompleted = MutableLiveData<Boolean>()

    /** A share intent for the screen to start; posting it starts nothing by itself. */
    @JvmField val shareIntent = MutableLiveData<Intent>()

    @JvmField val isSharing = MutableLiveData<Boolean>()

    @JvmField val isLoading = MutableLiveData<Boolean>()

    @JvmField val completed = MutableLiveData<Boolean>()

    /** Set by the screen: the activity the share dialogs open from. */
    @JvmField var sharingHelper: SharingHelper? = null

    /** Set by the screen: receives the Facebook share dialog's result. */
    @JvmField var callbackManager: CallbackManager? = null

    /** The link to the purchase that the screen was opened with, if any. */
    fun shareLink(): String? = savedStateHandle.get<String>("shareLink")

    /** Shares the link to Snapchat: a send intent for its app (no Snapchat SDK is in the build). */
    fun shareOnSnapchat() {
        val link = shareLink()
        if (link.isNullOrEmpty()) return
        shareIntent.postValue(
            Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.snapchat.android")
                .putExtra(Intent.EXTRA_TEXT, link)
        )
    }

    /** Records which network the purchase was shared to. */
    fun trackShare(platform: String) {
        analytics.track(AnalyticsEvent.ACTION_SHARE_PURCHASE, "Platform", platform)
    }
}
