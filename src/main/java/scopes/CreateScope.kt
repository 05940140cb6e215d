package scopes

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/** kotlinx.coroutines' CoroutineScope(context) under the name the code uses. */
fun createScope(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
