// Stand-in: Firebase Messaging's in-app service connection (not in the build), whose bind request androidx.activity.k_2's default case releases when the service took too long.
package ji;

import android.content.Intent;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class j0_2 {
    private j0_2() {
    }

    /** A request to the messaging service: its intent and the task that finishes it. */
    public static final class a_2 {
        public final Intent a;
        public final Finish b = new Finish();

        public a_2(Intent intent) {
            this.a = intent;
        }
    }

    public static final class Finish {
        public final TaskCompletionSource<Void> source = new TaskCompletionSource<>();

        public void d(Void result) {
            source.trySetResult(result);
        }
    }
}
