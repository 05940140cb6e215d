package bi;

import android.content.Context;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

// Play's AppUpdateManagerFactory under the name the code uses.
public final class b_2 {

    public static cg.b_2 p(Context context) {
        return new cg.b_2(AppUpdateManagerFactory.create(context));
    }
}
