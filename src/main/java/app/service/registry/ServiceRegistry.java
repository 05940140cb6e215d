/*
 * Runs four Callables through zk.a_2.a in a fixed order during static initialisation, and keeps
 * the result for ProviderTask in provider. Each task returns the single instance from its own
 * holder class. wk.k_2 is initialised between the third and fourth calls.
 */
package app.service.registry;

import java.util.concurrent.Callable;

import mk.j_2;

import wk.k_2;

// Registers the instance factories when the class loads; only the third result is kept.
public final class ServiceRegistry {
    /**
     * Set once while the class loads, to whatever zk.a_2.a returned for ProviderTask.
     */
    public static final j_2 provider;

    static {
        zk.a_2.a(new FirstInstanceTask());
        zk.a_2.a(new SecondInstanceTask());
        provider = zk.a_2.a(new ProviderTask());
        // Reading the field makes sure wk.k_2 is initialised at this point.
        int preloaded = k_2.c;
        zk.a_2.a(new LastInstanceTask());
    }

    public static final class SecondInstanceTask implements Callable {
        @Override // java.util.concurrent.Callable
        public final Object call() throws Exception {
            return SecondInstanceHolder.instance;
        }
    }

    public static final class FirstInstanceTask implements Callable {
        @Override // java.util.concurrent.Callable
        public final Object call() throws Exception {
            return FirstInstanceHolder.instance;
        }
    }

    public static final class LastInstanceTask implements Callable {
        @Override // java.util.concurrent.Callable
        public final Object call() throws Exception {
            return LastInstanceHolder.instance;
        }
    }

    public static final class ProviderTask implements Callable {
        @Override // java.util.concurrent.Callable
        public final Object call() throws Exception {
            return ProviderHolder.instance;
        }
    }

    /**
     * Each holder's instance is built when that holder class is first initialised, that is, on the
     * first read of instance. So nothing is constructed until a task's call() runs.
     */
    public static final class LastInstanceHolder {
        public static final wk.d_2 instance = new wk.d_2();
    }

    public static final class ProviderHolder {
        public static final wk.c_2 instance = new wk.c_2();
    }

    public static final class SecondInstanceHolder {
        public static final wk.b_2 instance = new wk.b_2();
    }

    public static final class FirstInstanceHolder {
        public static final wk.j_2 instance = new wk.j_2();
    }
}
