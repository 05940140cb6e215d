package tasks

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** kotlinx.coroutines' Dispatchers under the name the code uses: background is the IO dispatcher. */
object DispatcherProvider {
    val background: CoroutineDispatcher = Dispatchers.IO
}
