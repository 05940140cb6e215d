/*
 * Plays a two-step pop on an ImageView. First a 250 ms overshooting scale-up from 1.0 to 1.3, then
 * a 100 ms accelerating return to 1.0, chained in one AnimatorSet. Both steps update the view
 * through ScaleUpdateListener, built with modes 1 and 2. When the set ends, the view's background
 * is set to the active heart drawable.
 */
package app.checkout.ui;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import app.util.AnimatorEndListener;
import app.discover2.ScaleUpdateListener;
import com.app.tgtg.R;
import kotlin.jvm.internal.Intrinsics;

public final class ScaleBounceRunnable implements Runnable {
    public final float scale;
    public final View view;

    public ScaleBounceRunnable(ImageView imageView) {
        this.view = imageView;
        // Every instance uses the same 1.3 peak, since the constructor takes no scale.
        this.scale = 1.3f;
    }

    @Override // java.lang.Runnable
    public final void run() {
        float scale = this.scale;
        View view = this.view;
        Intrinsics.checkNotNullParameter(view, "$view");
        final ValueAnimator ofFloat = ValueAnimator.ofFloat(1.0f, scale);
        ofFloat.setInterpolator(new OvershootInterpolator());
        ofFloat.setDuration(250L);
        ofFloat.addUpdateListener(new ScaleUpdateListener(view, 1));
        final ValueAnimator ofFloat2 = ValueAnimator.ofFloat(scale, 1.0f);
        ofFloat2.setInterpolator(new AccelerateInterpolator());
        ofFloat2.setDuration(100L);
        ofFloat2.addUpdateListener(new ScaleUpdateListener(view, 2));
        final AnimatorSet animatorSet = new AnimatorSet();
        // before() places the return after the rise, so the whole pop lasts 250 + 100 = 350 ms.
        animatorSet.play(ofFloat).before(ofFloat2);
        AnimatorEndListener endListener = new AnimatorEndListener(null, 15);
        // The pop ends on the active heart, which FavoriteIconView leaves to this animation.
        endListener.onEnd = () -> { view.setBackgroundResource(R.drawable.ic_heart_white_active); return kotlin.Unit.INSTANCE; };
        animatorSet.addListener(endListener);
        animatorSet.start();
    }
}
