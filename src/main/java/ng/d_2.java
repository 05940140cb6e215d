package ng;

import com.google.android.gms.tasks.TaskExecutors;
import java.util.concurrent.Executor;

// GMS TaskExecutors under the name the code uses: a is the main thread.
public final class d_2 {

    public static final Executor a = TaskExecutors.MAIN_THREAD;
}
