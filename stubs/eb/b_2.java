// Stand-in for Facebook's CodelessManager state under the name the code uses (androidx.activity.b_2 case 12): g whether
// app indexing is on, e the device session id, d the view indexer, h whether a session check runs. The served SDK keeps
// these private; a() answers the SDK's own device session id.
package eb;

import com.facebook.appevents.codeless.CodelessManager;
import java.util.concurrent.atomic.AtomicBoolean;

public final class b_2 {
    public static final b_2 a = new b_2();
    public static f_2 d;
    public static String e;
    public static final AtomicBoolean g = new AtomicBoolean(false);
    public static volatile boolean h;

    public static String a() {
        return CodelessManager.getCurrentDeviceSessionID$facebook_core_release();
    }
}
