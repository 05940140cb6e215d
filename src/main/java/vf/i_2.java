package vf;

import android.view.View;
import com.google.android.material.snackbar.Snackbar;

// Material Snackbar's action click under the name the code uses: runs the listener, then closes the snackbar.
public final class i_2 implements View.OnClickListener {

    private final Snackbar snackbar;

    private final View.OnClickListener listener;

    public i_2(Snackbar snackbar, View.OnClickListener listener) {
        this.snackbar = snackbar;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(view);
        snackbar.dismiss();
    }
}
