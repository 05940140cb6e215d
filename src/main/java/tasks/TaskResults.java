package tasks;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

// GMS Tasks under the name the code uses: a task already completed or already failed.
public final class TaskResults {

    public static <T> Task<T> completed(T result) {
        return Tasks.forResult(result);
    }

    public static <T> Task<T> failed(Exception exception) {
        return Tasks.forException(exception);
    }
}
