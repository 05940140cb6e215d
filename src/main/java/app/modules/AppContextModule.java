package app.modules;

import android.content.Context;

/**
 * Module that carries the application context into the component. The same module is named
 * appcontext.AppContextModule where the application builds it.
 */
public class AppContextModule {

    public final Context context;

    public AppContextModule(Context context) {
        this.context = context;
    }
}
