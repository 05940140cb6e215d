package pb;

import android.content.Context;
import com.facebook.internal.WebDialog;

// Facebook's WebDialog under the name the code uses; its close button cancels it.
public class o0_2 extends WebDialog {

    protected o0_2(Context context, String url) {
        super(context, url);
    }
}
