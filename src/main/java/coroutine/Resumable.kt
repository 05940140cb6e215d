package coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/**
 * The continuation a suspending call resumes when its result is ready (Kotlin's Continuation).
 */
interface Resumable<in T> : Continuation<T> {

    companion object {
        /** A Resumable that resumes the given continuation. */
        @JvmStatic
        fun <T> of(continuation: Continuation<T>): Resumable<T> = object : Resumable<T> {
            override val context: CoroutineContext get() = continuation.context
            override fun resumeWith(result: Result<T>) = continuation.resumeWith(result)
        }
    }
}
