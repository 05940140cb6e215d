package bb;

import com.facebook.FacebookException;

// Facebook's FacebookCallback under the name the code uses: a is onError.
public interface p_2<T> {

    void onSuccess(T result);

    void onCancel();

    void a(FacebookException error);
}
