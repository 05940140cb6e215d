package first;

import com.app.tgtg.activities.login.LoginActivity;

// Injector of the landing screen; the activity component implements it.
public interface ScreenInjector {

    void injectLoginActivity(LoginActivity loginActivity);
}
