package zb;

import android.content.Intent;
import bb.p_2;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginResult;

// Facebook's login result callback (the one LoginManager.registerCallback registers) under the name the code uses:
// it hands an activity result to the login manager, which reports it to the given callback.
public final class w_2 implements CallbackManagerImpl.Callback {

    private final x_2 loginManager;
    private final FacebookCallback<LoginResult> callback;

    public w_2(x_2 loginManager, p_2<z_2> callback) {
        this.loginManager = loginManager;
        this.callback = new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                callback.onSuccess(new z_2(result));
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onError(FacebookException error) {
                callback.a(error);
            }
        };
    }

    @Override
    public boolean onActivityResult(int resultCode, Intent data) {
        return loginManager.manager.onActivityResult(resultCode, data, callback);
    }
}
