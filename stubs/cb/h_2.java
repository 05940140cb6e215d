// Facebook app-events internals under the names the code uses (facebook-core keeps them internal to Kotlin callers):
// a() is AppEventStore.persistEvents, which writes a session's events to disk for a later flush; QUEUE is AppEventQueue,
// the class the crash shield keys that work on.
package cb;

import com.facebook.appevents.AccessTokenAppIdPair;

public final class h_2 {

    public static final Class<?> QUEUE = com.facebook.appevents.AppEventQueue.class;

    private h_2() {
    }

    /** [appEvents] is the facebook-core SessionEventsState of [accessTokenAppId]. */
    public static void a(AccessTokenAppIdPair accessTokenAppId, Object appEvents) {
        com.facebook.appevents.AppEventStore.persistEvents(accessTokenAppId,
                (com.facebook.appevents.SessionEventsState) appEvents);
    }
}
