// Stand-in for com.appboy.ui.AppboyFeedFragment of the Braze/Appboy SDK (not served): an empty news feed. x and u are the
// SDK's own lambda bodies (feed touch and refresh), which the app's merged dispatchers call; an empty feed has nothing to do.
package com.appboy.ui;

import android.view.MotionEvent;
import android.view.View;
import androidx.fragment.app.Fragment;

public class AppboyFeedFragment extends Fragment {

    public static boolean x(View view, MotionEvent event) {
        return false;
    }

    public static void u(AppboyFeedFragment fragment) {
    }
}
