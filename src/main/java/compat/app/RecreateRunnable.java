package compat.app;

/** Marks the restart as under way: hands the old instance's token to the callbacks watching it. */
public final class RecreateRunnable implements Runnable {

    private final RecreateHack.ActivityCallbacks callbacks;
    private final Object token;

    public RecreateRunnable(RecreateHack.ActivityCallbacks callbacks, Object token) {
        this.callbacks = callbacks;
        this.token = token;
    }

    @Override
    public void run() {
        callbacks.currentlyRecreatingToken = token;
    }
}
