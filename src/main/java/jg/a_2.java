package jg;

import com.google.android.play.core.listener.StateUpdatedListener;

// Play Core's StateUpdatedListener under the name the code uses: e(state) is onStateUpdate.
public interface a_2<T> extends StateUpdatedListener<T> {

    void e(T state);

    @Override
    default void onStateUpdate(T state) {
        e(state);
    }
}
