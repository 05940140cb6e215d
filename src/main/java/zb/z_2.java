package zb;

import com.facebook.AccessToken;
import com.facebook.login.LoginResult;

// Facebook's LoginResult under the name the code uses: a is its access token.
public final class z_2 {

    public final AccessToken a;

    public z_2(LoginResult result) {
        this.a = result.getAccessToken();
    }
}
