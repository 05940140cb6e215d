package androidx.lifecycle;

// MutableLiveData under the name the code uses: k sets, l posts, d reads the value.
public class w_2<T> extends MutableLiveData<T> {

    public void k(T value) {
        setValue(value);
    }

    public void l(T value) {
        postValue(value);
    }

    public T d() {
        return getValue();
    }
}
