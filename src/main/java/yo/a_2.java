package yo;

import timber.log.Timber;

// Timber's Forest under the name the code uses: a.b logs at debug level.
public final class a_2 {

    public static final a_2 a = new a_2();

    public void b(String message, Object... args) {
        Timber.Forest.d(message, args);
    }
}
