package contexts;

import android.app.Application;
import android.content.Context;

import dagger.hilt.android.internal.Contexts;

// Hilt's Contexts under the name the code uses: the Application behind a context.
public final class ContextUtils {

    private ContextUtils() {
    }

    public static Application getApplication(Context context) {
        return Contexts.getApplication(context);
    }
}
