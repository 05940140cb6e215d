package androidx.fragment.app;

import android.view.View;

import com.app.tgtg.R;
import com.app.tgtg.activities.orderview.OrderActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * An action run when an animation ends, picked by type: 4 takes the order screen's faded dim view
 * out of the layout.
 */
public final class b0_2 implements Function0<Unit> {
    public final int type;
    public final Object target;

    public b0_2(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public Unit invoke() {
        OrderActivity activity = (OrderActivity) target;
        View dimView = activity.findCachedView(R.id.dimView);
        if (dimView != null) dimView.setVisibility(View.GONE);
        return Unit.INSTANCE;
    }
}
