// Stand-in for Facebook's ShareDialog (facebook-share, which Maven does not serve), under the name the code uses: it shares a link through the web share dialog that facebook-common serves.
package fc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.internal.DialogPresenter;
import com.facebook.internal.NativeProtocol;
import ec.f_2;
import java.util.Collections;
import java.util.List;
import pb.l_2;

/**
 * The share dialog: a is its activity, g its mode handlers (b, read lazily from g), d the callback manager
 * results come back through. b() gives a call with no content, c(...) registers the share callback.
 */
public class b_2 {

    /** The request code share results come back with. */
    public static final int REQUEST_CODE = CallbackManagerImpl.RequestCodeOffset.Share.toRequestCode();

    public final Activity a;
    public List<l_2.a_2> b;
    public CallbackManager d;
    public final List<l_2.a_2> g = Collections.<l_2.a_2>singletonList(new WebShareHandler());

    public b_2(Activity activity) {
        this.a = activity;
    }

    public pb.a_2 b() {
        return new pb.a_2(REQUEST_CODE);
    }

    /** Sends share results arriving at [manager] to [callback]: success with the post id, cancel, or error. */
    public void c(pb.e_2 manager, final FacebookCallback<Result> callback) {
        manager.a.put(REQUEST_CODE, new CallbackManagerImpl.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    Bundle results = data == null ? null : NativeProtocol.getSuccessResultsFromIntent(data);
                    if (results != null && "cancel".equalsIgnoreCase(results.getString("completionGesture"))) {
                        callback.onCancel();
                    } else {
                        callback.onSuccess(new Result(results == null ? null : results.getString("postId")));
                    }
                } else {
                    FacebookException error = data == null ? null
                            : NativeProtocol.getExceptionFromErrorData(NativeProtocol.getErrorDataFromResultIntent(data));
                    if (error != null) {
                        callback.onError(error);
                    } else {
                        callback.onCancel();
                    }
                }
                return true;
            }
        });
    }

    /** What a finished share gives back. */
    public static final class Result {
        public final String postId;

        public Result(String postId) {
            this.postId = postId;
        }
    }

    /** Shows link content in the web share dialog. */
    private final class WebShareHandler extends l_2.a_2 {

        @Override
        public boolean a(Object content) {
            return content instanceof f_2;
        }

        @Override
        public pb.a_2 b(Object content) {
            f_2 link = (f_2) content;
            Bundle params = new Bundle();
            if (link.a != null) {
                params.putString("href", link.a.toString());
            }
            if (link.b != null && link.b.a != null) {
                params.putString("hashtag", link.b.a);
            }
            pb.a_2 call = b_2.this.b();
            DialogPresenter.setupAppCallForWebDialog(call.call, "share", params);
            return call;
        }
    }
}
