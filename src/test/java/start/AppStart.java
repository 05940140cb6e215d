package start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The README start command: starts the stand-in backend on a free loopback port, then the app
 * under Robolectric (the Application from the manifest, then the launcher activity), follows
 * each activity the app starts, and prints which one shows and its visible texts.
 */
public final class AppStart {

    public static void main(String[] args) throws Exception {
        int port = backend.Backend.start("stubs/backend-data.json", 0);
        // A system property is JVM-wide, so Run reads this port even though JUnitCore creates it
        // under Robolectric's runner.
        System.setProperty("app.backend.port", String.valueOf(port));
        System.out.println("Stand-in backend on 127.0.0.1:" + port);
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Failures are printed first; the exit code is 1 when any failed.
        backend.Backend.stopAll();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void start() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("Application: " + app.getClass().getName());
            keystore.AndroidKeyStoreProvider.install();
            // The app's server setting (appsettings/currentServer) names the stand-in backend.
            app.getSharedPreferences("appsettings", android.content.Context.MODE_PRIVATE).edit()
                    .putString("currentServer", new com.app.tgtg.model.remote.Server("stand-in backend",
                            "127.0.0.1:" + System.getProperty("app.backend.port"), false).toJson())
                    .commit();
            // commit() above writes synchronously, so the launcher activity already finds the new
            // server.
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (intent == null) {
                System.out.println("The manifest names no launcher activity yet.");
                return;
            }
            Activity shown = null;
            // At most five hops, so activities that keep starting each other cannot loop forever;
            // the loop also ends when the last activity built starts none.
            for (int hops = 0; intent != null && hops < 5; hops++) {
                Class<? extends Activity> type =
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                // setup() drives the activity through create, start, resume and visible, so an
                // activity it starts then is queued as the next started intent.
                shown = Robolectric.buildActivity(type, intent).setup().get();
                // Reading the next started activity removes it from the queue, so each intent is
                // followed once.
                intent = Shadows.shadowOf(app).getNextStartedActivity();
            }
            // shown is not null here: the check above lets the loop run at least once.
            System.out.println("Showing: " + shown.getClass().getName());
            printTexts(shown.getWindow().getDecorView());
        }

        private static void printTexts(View view) {
            // A view that is not visible hides its whole subtree, so its children are skipped too.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    printTexts(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
