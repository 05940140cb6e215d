/*
 * Runs one of three actions on a view, chosen by type. Type 0 waits 3 s, then over 400 ms fades
 * the view out and moves it up 40 px before running an end action. Type 1 hides the view. Other
 * types pass it to ViewHelper.refresh.
 */
package app.mainscreen;

import android.view.View;
import android.view.ViewPropertyAnimator;

import app.views.ViewHelper;

public final class ViewActionRunnable implements Runnable {
    public final int type;
    public final View view;

    public ViewActionRunnable(View view, int index) {
        this.type = index;
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                View target = this.view;
                ViewPropertyAnimator duration = target.animate().setDuration(400L);
                duration.alpha(0.0f);
                duration.translationY(-40.0f);
                duration.setStartDelay(3000L);
                // withEndAction runs only when the animation ends normally; it is skipped if the
                // animation is cancelled.
                duration.withEndAction(new androidx.activity.k_2(3, target));
                duration.start();
                return;
            case 1:
                // 8 is the value of View.GONE.
                this.view.setVisibility(8);
                return;
            default:
                ViewHelper.refresh(this.view);
                return;
        }
    }
}
