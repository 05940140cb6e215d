/*
 * Completes one activity-result round trip. The result pair's first item becomes the result code
 * and its second the data, and both go with the stored request code to the callback manager. After
 * that, the launcher held in the shared reference is unregistered.
 */
package pb;

import android.content.Intent;
import android.util.Pair;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import com.facebook.CallbackManager;
import com.facebook.internal.CallbackManagerImpl;
import kotlin.jvm.internal.Ref;

// The result callback Facebook's dialogs register: hands the result to the dialog's callback manager, then unregisters the launcher.
public final class i_2 implements ActivityResultCallback<Pair<Integer, Intent>> {

    private final CallbackManager callbackManager;
    private final int requestCode;
    private final Ref.ObjectRef<ActivityResultLauncher<Intent>> launcherRef;

    public i_2(CallbackManager callbackManager, int requestCode, Ref.ObjectRef<ActivityResultLauncher<Intent>> launcherRef) {
        this.callbackManager = callbackManager;
        this.requestCode = requestCode;
        this.launcherRef = launcherRef;
    }

    @Override
    public void onActivityResult(Pair<Integer, Intent> result) {
        // With no callback manager given, a new CallbackManagerImpl takes the result.
        CallbackManager manager = callbackManager != null ? callbackManager : new CallbackManagerImpl();
        manager.onActivityResult(requestCode, result.first, result.second);
        ActivityResultLauncher<Intent> launcher = launcherRef.element;
        // Clearing the reference after unregistering means a later call of this callback finds
        // null and skips unregistering again.
        if (launcher != null) {
            synchronized (launcher) {
                launcher.unregister();
                launcherRef.element = null;
            }
        }
    }
}
