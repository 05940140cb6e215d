/*
 * Builds a LambdaObserver from one onNext consumer and hands it every Observer and disposal call,
 * so the same object subscribes to a source and later cancels it. Only items reach the caller's
 * code; errors and completion take RxJava's default handlers.
 */
package sk;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;

// RxJava's LambdaObserver under the name the code uses: passes each item to the consumer until disposed.
public final class a_2<T> implements Observer<T>, ok.b_2 {

    private final LambdaObserver<T> observer;

    public a_2(Consumer<? super T> onNext) {
        // An error goes to ON_ERROR_MISSING, which reports it to RxJavaPlugins; completion and
        // onSubscribe do nothing extra.
        this.observer = new LambdaObserver<>(onNext, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION,
                Functions.emptyConsumer());
    }

    @Override
    public void onSubscribe(Disposable d) {
        observer.onSubscribe(d);
    }

    @Override
    public void onNext(T t) {
        observer.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        observer.onError(e);
    }

    @Override
    public void onComplete() {
        observer.onComplete();
    }

    @Override
    public void dispose() {
        observer.dispose();
    }

    @Override
    public boolean isDisposed() {
        return observer.isDisposed();
    }
}
