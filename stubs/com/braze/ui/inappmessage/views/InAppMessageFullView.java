// Stand-in for Braze's full-screen in-app message view (Braze's UI library is not in the build): c is the SDK's own
// click step, which MultiActionClickListener's last case names. No in-app messages are shown here.
package com.braze.ui.inappmessage.views;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class InAppMessageFullView extends FrameLayout {
    public InAppMessageFullView(Context context) {
        super(context);
    }

    public static void c(InAppMessageFullView view, View clicked) {
    }
}
