package compat.app;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * AndroidX core's recreate path for API levels below 28, under the name the code uses: the ActivityThread
 * members it reaches by reflection (each null when this platform has none) and the lifecycle callbacks that
 * stop the old instance when the platform does not.
 */
public final class RecreateHack {

    private static final String TAG = "RecreateHack";

    /** Posts on the main thread. */
    public static final Handler handler = new Handler(Looper.getMainLooper());

    /** Activity.mMainThread: the ActivityThread. */
    public static final Field instanceField = declaredField("mMainThread");

    /** Activity.mToken: the activity's binder token. */
    public static final Field tokenField = declaredField("mToken");

    /** ActivityThread.performStopActivity(IBinder, boolean, String). */
    public static final Method altField = threadMethod("performStopActivity", IBinder.class, boolean.class, String.class);

    /** ActivityThread.performStopActivity(IBinder, boolean). */
    public static final Method altMethod = threadMethod("performStopActivity", IBinder.class, boolean.class);

    /** ActivityThread.requestRelaunchActivity, used on API 26 and 27 only. */
    public static final Method method = (Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27)
            ? threadMethod("requestRelaunchActivity", IBinder.class, List.class, List.class, int.class,
                    boolean.class, Configuration.class, Configuration.class, boolean.class, boolean.class)
            : null;

    private RecreateHack() {
    }

    private static Field declaredField(String name) {
        try {
            Field field = Activity.class.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (Throwable t) {
            return null;
        }
    }

    private static Method threadMethod(String name, Class<?>... types) {
        try {
            Method m = Class.forName("android.app.ActivityThread").getDeclaredMethod(name, types);
            m.setAccessible(true);
            return m;
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Queues the stop of the instance being recreated, when it is still the one with that token. True when
     * the stop was queued.
     */
    static boolean queueStop(Object recreatingToken, int recreatingHashCode, Activity activity) {
        try {
            final Object token = tokenField.get(activity);
            if (token != recreatingToken || activity.hashCode() != recreatingHashCode) {
                return false;
            }
            final Object thread = instanceField.get(activity);
            handler.postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (altField != null) {
                            altField.invoke(thread, token, false, "AppCompat recreation");
                        } else {
                            altMethod.invoke(thread, token, false);
                        }
                    } catch (RuntimeException e) {
                        // The platform's own "Unable to stop" is passed on; any other failure is logged.
                        if (e.getClass() == RuntimeException.class && e.getMessage() != null
                                && e.getMessage().startsWith("Unable to stop")) {
                            throw e;
                        }
                        Log.e(TAG, "Exception while invoking performStopActivity", e);
                    } catch (Throwable t) {
                        Log.e(TAG, "Exception while invoking performStopActivity", t);
                    }
                }
            });
            return true;
        } catch (Throwable t) {
            Log.e(TAG, "Exception while fetching field values", t);
            return false;
        }
    }

    /**
     * Watches the activity being recreated: when it is destroyed and then paused without having started,
     * the platform will not stop it, so its stop is queued here.
     */
    public static final class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {

        /** The token of the instance being recreated, set once the restart is under way. */
        public Object currentlyRecreatingToken;

        private Activity activity;
        private final int recreatingHashCode;
        private boolean started;
        private boolean destroyed;
        private boolean stopQueued;

        public ActivityCallbacks(Activity activity) {
            this.activity = activity;
            this.recreatingHashCode = activity.hashCode();
        }

        @Override
        public void onActivityCreated(Activity a, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity a) {
            if (activity == a) {
                started = true;
            }
        }

        @Override
        public void onActivityResumed(Activity a) {
        }

        @Override
        public void onActivityPaused(Activity a) {
            if (destroyed && !stopQueued && !started
                    && queueStop(currentlyRecreatingToken, recreatingHashCode, a)) {
                stopQueued = true;
                currentlyRecreatingToken = null;
            }
        }

        @Override
        public void onActivityStopped(Activity a) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity a, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity a) {
            if (activity == a) {
                activity = null;
                destroyed = true;
            }
        }
    }
}
