package app.checkout.ui;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import app.checkout.databinding.FragmentAddressBinding;
import kotlin.jvm.internal.Intrinsics;

public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final FragmentAddressBinding binding;
    public final AddressFragment fragment;

    public KeyboardLayoutListener(FragmentAddressBinding addressBinding, AddressFragment addressFragment) {
        this.binding = addressBinding;
        this.fragment = addressFragment;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        FragmentAddressBinding addressBinding = this.binding;
        AddressFragment addressFragment = this.fragment;
        Intrinsics.checkNotNullParameter(addressBinding, "$this_with");
        Intrinsics.checkNotNullParameter(addressFragment, "this$0");
        Rect rect = new Rect();
        addressBinding.rootView.getWindowVisibleDisplayFrame(rect);
        int height = addressBinding.rootView.getRootView().getHeight();
        // The keyboard height is the root height minus the bottom of the visible frame. For
        // example, a 2000 px root with bottom at 1200 gives 800, above the 300 px threshold.
        int keyboardHeight = height - rect.bottom;
        // more than 15% of the screen hidden means the keyboard is showing
        if (keyboardHeight > height * 0.15d) {
            // dirty records that the spacer panel is shown. It is sized once per keyboard
            // appearance, not on every layout pass.
            if (!addressFragment.dirty) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, keyboardHeight);
                addressBinding.panel.setLayoutParams(layoutParams);
                addressBinding.panel.setVisibility(View.VISIBLE);
                addressFragment.dirty = true;
                return;
            }
            return;
        }
        // Hides the panel and resets the flag only on the shown-to-hidden transition.
        if (addressFragment.dirty) {
            addressBinding.panel.setVisibility(View.GONE);
            addressFragment.dirty = false;
        }
    }
}
