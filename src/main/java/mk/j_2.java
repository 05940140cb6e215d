/*
 * Adapts an RxJava Scheduler to the ok.b_2 disposable type. a() wraps a new worker in c_2, and c()
 * schedules one direct run; both return their Disposable through wrap. c_2.a_2 builds a runnable
 * that reschedules itself for periodic work. b_2 pairs a task with a c_2, so disposing the task
 * also disposes that worker's underlying Rx worker.
 */
package mk;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import java.util.concurrent.TimeUnit;

// RxJava's Scheduler under the name the code uses: a() makes a worker, c(run, delay, unit) schedules once.
public final class j_2 {

    private final Scheduler scheduler;

    public j_2(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    public c_2 a() {
        return new c_2(scheduler.createWorker());
    }

    public ok.b_2 c(Runnable run, long delay, TimeUnit unit) {
        return wrap(scheduler.scheduleDirect(run, delay, unit));
    }

    /**
     * A disposable that is already disposed needs no wrapper of its own, so every such one maps to
     * the single shared qk.c_2.INSTANCE.
     */
    static ok.b_2 wrap(Disposable disposable) {
        if (disposable instanceof ok.b_2) {
            return (ok.b_2) disposable;
        }
        if (disposable.isDisposed()) {
            return qk.c_2.INSTANCE;
        }
        return new qk.e_2(disposable);
    }

    // Scheduler.PeriodicDirectTask: runs the task until it is disposed, then disposes its worker.
    public static final class b_2 implements Runnable, ok.b_2 {

        private final Runnable run;

        private final c_2 worker;

        private volatile boolean disposed;

        public b_2(Runnable run, c_2 worker) {
            this.run = run;
            this.worker = worker;
        }

        @Override
        public void run() {
            if (!disposed) {
                try {
                    run.run();
                } catch (Throwable e) {
                    worker.worker.dispose();
                    throw e;
                }
            }
        }

        @Override
        public void dispose() {
            disposed = true;
            worker.worker.dispose();
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }

    // Scheduler.Worker: b schedules once, a_2 builds the task that repeats every period.
    public static final class c_2 {

        final Scheduler.Worker worker;

        c_2(Scheduler.Worker worker) {
            this.worker = worker;
        }

        /**
         * Converts wall-clock milliseconds to the given unit, truncating, so for SECONDS 1500 ms
         * gives 1.
         */
        public static long a(TimeUnit unit) {
            return unit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        }

        public ok.b_2 b(Runnable run, long delay, TimeUnit unit) {
            return wrap(worker.schedule(run, delay, unit));
        }

        public Runnable a_2(long firstStartInNanos, Runnable run, long firstNowNanos, qk.e_2 handle,
                long periodInNanos) {
            return new Runnable() {
                @Override
                public void run() {
                    run.run();
                    // The next run is scheduled only after run.run() returns, so the period counts
                    // from the end of each run. With a one-second period and a 200 ms task, starts
                    // fall about 1.2 s apart.
                    if (!handle.isDisposed()) {
                        qk.b_2.b(handle, worker.schedule(this, periodInNanos, TimeUnit.NANOSECONDS));
                    }
                }
            };
        }
    }
}
