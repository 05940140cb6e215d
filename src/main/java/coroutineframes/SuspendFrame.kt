package coroutineframes

import coroutine.Resumable
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/**
 * The frame of a suspended call: resumes the caller's continuation with the call's result.
 */
open class SuspendFrame(private val completion: Continuation<Any?>) : Resumable<Any?> {
    override val context: CoroutineContext
        get() = completion.context

    override fun resumeWith(result: Result<Any?>) = completion.resumeWith(result)
}
