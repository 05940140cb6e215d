package pb;

import android.content.Intent;
import com.facebook.CallbackManager;
import com.facebook.internal.CallbackManagerImpl;

// Facebook's CallbackManagerImpl under the name the code uses: a registers a callback for a request code, c_2 gives the request codes.
public final class e_2 implements CallbackManager {

    private final CallbackManagerImpl manager = new CallbackManagerImpl();

    public final Callbacks a = new Callbacks();

    public final class Callbacks {

        public void put(int requestCode, CallbackManagerImpl.Callback callback) {
            manager.registerCallback(requestCode, callback);
        }
    }

    public enum c_2 {
        Login(CallbackManagerImpl.RequestCodeOffset.Login);

        private final CallbackManagerImpl.RequestCodeOffset offset;

        c_2(CallbackManagerImpl.RequestCodeOffset offset) {
            this.offset = offset;
        }

        public int a() {
            return offset.toRequestCode();
        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return manager.onActivityResult(requestCode, resultCode, data);
    }
}
