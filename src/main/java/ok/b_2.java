package ok;

import io.reactivex.disposables.Disposable;

// RxJava's Disposable under the name the code uses: c() disposes.
public interface b_2 extends Disposable {

    default void c() {
        dispose();
    }
}
