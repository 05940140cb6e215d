package xl;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

// kotlinx.coroutines' Dispatchers under the name the code uses: b is the IO dispatcher.
public final class n0_2 {

    public static final CoroutineDispatcher b = Dispatchers.getIO();
}
