package am;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

// kotlinx.coroutines' CoroutineScope(context) under the name the code uses.
public final class p_2 {

    public static CoroutineScope f(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }
}
