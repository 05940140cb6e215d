package j1;

import android.content.Context;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

// Hilt's WorkerAssistedFactory under the name the code uses: a(context, params) builds the worker.
public interface b_2 extends WorkerAssistedFactory<ListenableWorker> {

    ListenableWorker a(Context context, WorkerParameters params);

    @Override
    default ListenableWorker create(Context appContext, WorkerParameters params) {
        return a(appContext, params);
    }
}
