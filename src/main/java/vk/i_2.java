package vk;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;

// An RxJava Observable under the name the code uses: a(observer) subscribes.
public final class i_2<T> {

    private final ObservableSource<T> source;

    public i_2(ObservableSource<T> source) {
        this.source = source;
    }

    public void a(Observer<? super T> observer) {
        source.subscribe(observer);
    }
}
