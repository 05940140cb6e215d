package pb;

import com.facebook.FacebookException;
import com.facebook.internal.DialogPresenter;

// Facebook's DialogPresenter under the name the code uses: d makes the call carry the given error as its result.
public final class j_2 {

    private j_2() {
    }

    public static void d(a_2 call, FacebookException error) {
        DialogPresenter.setupAppCallForValidationError(call.call, error);
    }
}
