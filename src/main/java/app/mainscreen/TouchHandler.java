/*
 * Touch listener with three behaviours chosen by type. Type 0 clicks the touched view and then
 * hides it. Type 1 returns AppboyFeedFragment.x's result. Other types request focus if the view
 * lacks it. Types 0 and 2 return false, so the touch still reaches the view's normal handling.
 */
package app.mainscreen;

import android.view.MotionEvent;
import android.view.View;

import com.appboy.ui.AppboyFeedFragment;

public final class TouchHandler implements View.OnTouchListener {
    public final int type;

    public TouchHandler(int i) {
        this.type = i;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View v, MotionEvent motionEvent) {
        switch (this.type) {
            case 0:
                // The click is performed before hiding, so click listeners still run on the
                // visible view.
                v.performClick();
                v.setVisibility(View.GONE);
                return false;
            case 1:
                return AppboyFeedFragment.x(v, motionEvent);
            default:
                if (!v.hasFocus()) {
                    v.requestFocus();
                }
                return false;
        }
    }
}
