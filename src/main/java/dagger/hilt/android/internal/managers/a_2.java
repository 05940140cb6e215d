package dagger.hilt.android.internal.managers;

import android.app.Activity;

// Hilt's ActivityComponentManager under the name the code uses.
public class a_2 extends ActivityComponentManager implements kk.b_2 {

    public a_2(Activity activity) {
        super(activity);
    }

    @Override
    public Object j() {
        return generatedComponent();
    }
}
