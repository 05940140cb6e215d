package lk;

import dagger.internal.SingleCheck;

// dagger.internal.SingleCheck under the name the code uses; c is its "not built yet" marker.
public final class b_2<T> implements bl.a_2<T> {

    public static final Object c = new Object();

    private final javax.inject.Provider<T> delegate;

    public b_2(bl.a_2<T> provider) {
        this.delegate = SingleCheck.provider(provider);
    }

    @Override
    public T get() {
        return delegate.get();
    }
}
