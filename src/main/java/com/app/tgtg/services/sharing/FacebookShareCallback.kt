package com.app.tgtg.services.sharing

import com.facebook.FacebookCallback
import com.facebook.FacebookException

/** Receives the Facebook share dialog's result and runs [onShared] once the link is posted. */
class FacebookShareCallback(private val onShared: Runnable) : FacebookCallback<fc.b_2.Result> {
    override fun onSuccess(result: fc.b_2.Result) = onShared.run()

    override fun onCancel() {}

    override fun onError(error: FacebookException) {}
}
