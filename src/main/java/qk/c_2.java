package qk;

// RxJava's EmptyDisposable under the name the code uses: the handle of work that was never scheduled.
public enum c_2 implements ok.b_2 {
    INSTANCE;

    @Override
    public void dispose() {
    }

    @Override
    public boolean isDisposed() {
        return true;
    }
}
