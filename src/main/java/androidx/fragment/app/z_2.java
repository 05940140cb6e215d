package androidx.fragment.app;

import android.view.View;

import androidx.core.util.Consumer;
import com.app.tgtg.R;

import app.mainscreen.MainScreenView;

/**
 * Runs when an animator reports (type 2): the faded-out popup background of the main screen is
 * taken out of the layout, and the presenter works out the message bar again. The Animator
 * argument is never read.
 */
public final class z_2 implements Consumer {
    public final int type;
    public final Object target;

    public z_2(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        MainScreenView screen = (MainScreenView) this.target;
        View background = screen.findViewCached(R.id.clPopupBackground);
        if (background != null) {
            background.setVisibility(View.GONE);
        }
        screen.presenter.refreshMessageBar();
    }
}
