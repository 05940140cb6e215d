package lk;

import dagger.internal.DoubleCheck;

// dagger.internal.DoubleCheck under the name the code uses: a provider that builds its value once.
public final class a_2<T> implements bl.a_2<T> {

    private final javax.inject.Provider<T> delegate;

    private a_2(bl.a_2<T> provider) {
        this.delegate = DoubleCheck.provider(provider);
    }

    public static <T> bl.a_2<T> a(bl.a_2<T> provider) {
        return provider instanceof a_2 ? provider : new a_2<>(provider);
    }

    @Override
    public T get() {
        return delegate.get();
    }
}
