/*
 * Exposes a job's outcome as a ListenableFuture and forwards every future method to an internal
 * settable future. When the job ends, a cancellation cancels that future, and any other failure
 * fails it with the failure's cause, or with the failure itself when it has no cause.
 */
package brirelin

import coroutines.CompletableJobImpl
import coroutines.Job
import futures.AbstractFuture
import futures.SettableFuture
import guava.ListenableFuture
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

internal class DeferredListenableFuture<R>(
    job: CompletableJobImpl
) : ListenableFuture<R> {

    val job: Job = job

    val completer: SettableFuture<R> = SettableFuture()

    init {
        this.job.invokeOnCompletion { e: Throwable? ->
            if (e == null) {
                // A job that ends normally must already have had the completer set, otherwise
                // require throws IllegalArgumentException.
                require(completer.isDone)
            } else if (e is CancellationException) {
                completer.cancel(true)
            } else {
                val error = e.cause ?: e
                completer.setException(error)
            }
        }
    }

    override fun isCancelled(): Boolean {
        return completer.value is AbstractFuture.Cancellation
    }

    override fun addListener(runnable: Runnable?, executor: Executor?) {
        completer.addListener(runnable, executor)
    }

    override fun cancel(z: Boolean): Boolean {
        return completer.cancel(z)
    }

    override fun get(): R? {
        return completer.get()
    }

    override fun get(timeout: Long, unit: TimeUnit?): R? {
        return completer.get(timeout, unit)
    }

    override fun isDone(): Boolean {
        return completer.isDone
    }
}
