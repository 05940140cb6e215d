package callbacks;

import com.google.android.gms.tasks.OnSuccessListener;

// The tasks library's OnSuccessListener under the name the code uses.
public interface SuccessCallback extends OnSuccessListener<Object> {

    @Override
    void onSuccess(Object value);
}
