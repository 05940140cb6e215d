/*
 * Adapts a UnaryFunction into both an RxJava Consumer and a Play services OnSuccessListener, and
 * passes each value on to the function unchanged. The kind set at construction only picks a branch
 * in accept(), and onSuccess() ignores it.
 */
package app.core;

import com.app.tgtg.MainApplication;
import com.app.tgtg.activities.login.SplashActivity;
import com.app.tgtg.activities.login.optin.OptInActivity;
import com.app.tgtg.activities.tabmorestuff.contactus.ContactUsActivity;

import com.google.android.gms.tasks.OnSuccessListener;
import functions.UnaryFunction;
import io.reactivex.functions.Consumer;

// Passes each received value on to the wrapped function; the kind tells which screen created it.
public final class FunctionConsumer implements OnSuccessListener<Object>, Consumer<Object> {

    /**
     * Kinds 0, 2, 3 and 4 have their own branches in accept(). Any other value, such as 1, falls
     * to the default branch.
     */
    public final int kind;

    public final UnaryFunction function;

    public FunctionConsumer(int kind, UnaryFunction function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final void accept(Object value) {
        // Every branch reads a static field from a different class and then calls function.invoke
        // with the value, so all kinds pass the value on the same way. A null value is passed
        // through as it is, and an exception thrown by the function propagates to the caller.
        switch (this.kind) {
            case 0: {
                UnaryFunction function = this.function;
                int stable = MainApplication.stable;
                function.invoke(value);
                return;
            }
            case 2: {
                UnaryFunction function = this.function;
                int stable = OptInActivity.stable;
                function.invoke(value);
                return;
            }
            case 3: {
                UnaryFunction function = this.function;
                int stable = ninth.ScreenHost.stable;
                function.invoke(value);
                return;
            }
            case 4: {
                UnaryFunction function = this.function;
                int stable = tenth.ScreenHost.stable;
                function.invoke(value);
                return;
            }
            default: {
                UnaryFunction function = this.function;
                int stable = ContactUsActivity.stable;
                function.invoke(value);
                return;
            }
        }
    }

    @Override
    public final void onSuccess(Object value) {
        UnaryFunction function = this.function;
        int stable = SplashActivity.stable;
        function.invoke(value);
    }
}
