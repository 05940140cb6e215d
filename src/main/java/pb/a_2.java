package pb;

import android.content.Intent;
import com.facebook.internal.AppCall;

// Facebook's AppCall under the name the code uses: a is the request code, c the request intent, b() marks the call pending.
public final class a_2 {

    public final AppCall call;

    public a_2(int requestCode) {
        this.call = new AppCall(requestCode);
    }

    public int getA() {
        return call.getRequestCode();
    }

    public Intent getC() {
        return call.getRequestIntent();
    }

    public boolean b() {
        return call.setPending();
    }
}
