/*
 * Reacts to an Animator in one of two ways: type 0 hides the view with GONE, and any other type
 * gives it the checked checkmark background. The Animator itself is only the trigger.
 */
package app.mainscreen;

import android.animation.Animator;
import android.view.View;

import androidx.core.util.Consumer;
import com.app.tgtg.R;
import kotlin.jvm.internal.Intrinsics;

public final class AnimatorEndConsumer implements Consumer {
    public final int type;
    public final View view;

    public AnimatorEndConsumer(View view, int i) {
        this.type = i;
        this.view = view;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                View hiddenView = this.view;
                Animator animator = (Animator) obj;
                hiddenView.setVisibility(View.GONE);
                return;
            default:
                View checkedView = this.view;
                Animator animator2 = (Animator) obj;
                Intrinsics.checkNotNullParameter(checkedView, "$view");
                checkedView.setBackgroundResource(R.drawable.checkmark_checked);
                return;
        }
    }
}
