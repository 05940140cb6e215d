/*
 * Runs the worker's doWork and settles its future with either the result or whatever doWork
 * throws.
 */
package brirelin

import androidx.work.CoroutineWorker

class CoroutineWorkerStartWork internal constructor(
    val worker: CoroutineWorker
) {

    suspend fun run() {
        try {
            val result = worker.doWork()
            worker.future.set(result)
        } catch (throwable: Throwable) {
            worker.future.setException(throwable)
        }
    }
}
