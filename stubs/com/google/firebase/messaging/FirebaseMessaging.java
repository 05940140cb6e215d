// Stand-in for Firebase Messaging (not in the build): there is no push service here. g is the SDK's own
// start-up step, which the app's merged dispatcher (androidx.activity.b_2 case 15) names; it has nothing
// to sync. getToken answers this install's registration token, made once at random as the service would.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return Tasks.forResult(token);
    }

    public static void g(FirebaseMessaging messaging) {
    }
}
