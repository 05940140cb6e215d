package com.app.tgtg.customview

import android.content.Context
import android.util.AttributeSet
import app.checkout.ui.LoadingCompositionCallback
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieListener
import com.airbnb.lottie.LottieCompositionFactory
import com.app.tgtg.R

/**
 * The app's loading spinner: a Lottie animation that loads itself and loops while shown.
 */
class TGTGLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LottieAnimationView(context, attrs, defStyleAttr) {

    init {
        // The composition is parsed off the main thread; the callback starts the loop.
        // The callback is a raw LottieListener, so it is handed on under the composition type.
        @Suppress("UNCHECKED_CAST")
        val callback = LoadingCompositionCallback(this) as LottieListener<LottieComposition>
        LottieCompositionFactory.fromRawRes(context, R.raw.loading_animation).addListener(callback)
    }
}
