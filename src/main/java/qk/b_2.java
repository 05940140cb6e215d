package qk;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import java.util.concurrent.atomic.AtomicReference;

// RxJava's DisposableHelper under the name the code uses: b replaces the held disposable.
public final class b_2 {

    public static boolean b(AtomicReference<Disposable> field, Disposable disposable) {
        return DisposableHelper.replace(field, disposable);
    }
}
