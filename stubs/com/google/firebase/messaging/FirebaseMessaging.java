// Stand-in for Firebase Messaging (not in the build): g is the SDK's own start-up step, which the app's merged
// dispatcher (androidx.activity.b_2 case 15) names. There is no push service here, so it has nothing to sync.
package com.google.firebase.messaging;

public class FirebaseMessaging {
    public static void g(FirebaseMessaging messaging) {
    }
}
