package logging;

import timber.log.Timber;

// Timber under the name the code uses: log writes a debug line.
public final class AppLogger {

    public static void log(String message) {
        Timber.Forest.d(message);
    }
}
