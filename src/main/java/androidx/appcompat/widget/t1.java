package androidx.appcompat.widget;

import android.view.View;

import app.mainscreen.MainPresenter;

/**
 * Deferred main-screen actions, one class for several (the type picks the branch and the runtime
 * type of the target). Type 5 opens the newsletter opt-in prompt; any other type (6) lets a
 * tooltip that has just appeared fade out again after three seconds and then hides it.
 */
public final class t1 implements Runnable {
    public final int type;
    public final Object target;

    public t1(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 5:
                MainPresenter presenter = (MainPresenter) this.target;
                presenter.getFragmentRouter().openEmailPrompt();
                return;
            default:
                View tooltip = (View) this.target;
                tooltip.animate()
                        .alpha(0.0f)
                        .translationY(-20.0f)
                        .setStartDelay(3000L)
                        .setDuration(400L)
                        .withEndAction(() -> tooltip.setVisibility(View.GONE))
                        .start();
                return;
        }
    }
}
