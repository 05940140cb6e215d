package zb;

import com.facebook.login.LoginManager;

// Facebook's LoginManager under the name the code uses: j.a() is getInstance, d() logs out.
public final class x_2 {

    public static final Companion j = new Companion();

    public static final class Companion {

        public x_2 a() {
            return new x_2(LoginManager.getInstance());
        }
    }

    final LoginManager manager;

    x_2(LoginManager manager) {
        this.manager = manager;
    }

    public void d() {
        manager.logOut();
    }
}
