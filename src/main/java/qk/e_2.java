package qk;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import java.util.concurrent.atomic.AtomicReference;

// RxJava's SequentialDisposable under the name the code uses: holds the current handle, replaced as work moves on.
public final class e_2 extends AtomicReference<Disposable> implements ok.b_2 {

    public e_2() {
    }

    public e_2(Disposable initial) {
        lazySet(initial);
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return DisposableHelper.isDisposed(get());
    }
}
