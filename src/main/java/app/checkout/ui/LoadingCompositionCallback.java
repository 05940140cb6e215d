/*
 * Receives a loaded Lottie composition and starts it on the loading view. It sets the composition,
 * repeat mode and repeat count, and the loading background, moves to progress 0.5, then plays.
 */
package app.checkout.ui;

import com.app.tgtg.R;
import com.app.tgtg.customview.TGTGLoadingView;
import kotlin.jvm.internal.Intrinsics;

public final class LoadingCompositionCallback implements com.airbnb.lottie.LottieListener {
    public final TGTGLoadingView loadingView;

    public LoadingCompositionCallback(TGTGLoadingView loadingView) {
        this.loadingView = loadingView;
    }

    @Override // g3.j_2
    public final void onResult(Object obj) {
        TGTGLoadingView loadingView = this.loadingView;
        // The result arrives as a plain Object and is cast; a null composition fails the check
        // below before the view is changed.
        com.airbnb.lottie.LottieComposition composition = (com.airbnb.lottie.LottieComposition) obj;
        Intrinsics.checkNotNullParameter(loadingView, "this$0");
        Intrinsics.checkNotNull(composition);
        loadingView.setComposition(composition);
        loadingView.setRepeatMode(1);
        loadingView.setRepeatCount(-1);
        loadingView.setBackground(loadingView.getResources().getDrawable(R.drawable.loading_bg));
        // Progress is set after setComposition because the 0.5 fraction is measured against the
        // composition just set.
        loadingView.setProgress(0.5f);
        loadingView.playAnimation();
    }
}
