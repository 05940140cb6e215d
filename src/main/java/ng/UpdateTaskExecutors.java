package ng;

import com.google.android.gms.tasks.TaskExecutors;
import java.util.concurrent.Executor;

// GMS TaskExecutors under the name the code uses: MAIN is the main thread.
public final class UpdateTaskExecutors {

    public static final Executor MAIN = TaskExecutors.MAIN_THREAD;
}
