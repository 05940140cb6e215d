package cg;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;

// Play's AppUpdateManager under the name the code uses: b() asks for the update info.
public final class b_2 {

    private final AppUpdateManager manager;

    public b_2(AppUpdateManager manager) {
        this.manager = manager;
    }

    // Installs a downloaded flexible update (the main screen's snackbar action).
    public void publish() {
        manager.completeUpdate();
    }

    public InfoTask b() {
        return new InfoTask(manager.getAppUpdateInfo());
    }

    // The pending update info: b.a(listener) adds a success listener, c() has nothing left to do
    // because the task delivers to its listeners itself.
    public static final class InfoTask {

        public final Listeners b;

        InfoTask(Task<AppUpdateInfo> task) {
            this.b = new Listeners(task);
        }

        public void c() {
        }
    }

    public static final class Listeners {

        private final Task<AppUpdateInfo> task;

        Listeners(Task<AppUpdateInfo> task) {
            this.task = task;
        }

        public void a(ng.h_2 listener) {
            task.addOnSuccessListener(listener.executor, info -> listener.listener.onSuccess(new a_2(info)));
        }
    }
}
