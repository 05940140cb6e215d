package androidx.fragment.app;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import databinding.ToolbarLayoutBinding;

/**
 * The toolbar binding under its shortened name (R.layout.toolbar_layout): {@code b} is the back
 * button, {@code d} the title, {@code toolbar} the bar itself. It hands on to ToolbarLayoutBinding.
 */
public final class k0_2 {
    public final LinearLayout toolbar;
    public final ImageButton b;
    public final TextView d;

    private k0_2(ToolbarLayoutBinding binding) {
        this.toolbar = binding.getRoot();
        this.b = binding.btnBack;
        this.d = binding.toolbarTitle;
    }

    public static k0_2 b(View view) {
        return new k0_2(ToolbarLayoutBinding.bind(view));
    }
}
