package tasks

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** kotlinx.coroutines' launch under the name the code uses. */
fun CoroutineScope.startTask(block: suspend CoroutineScope.() -> Unit): Job = launch(block = block)
