/*
 * Wraps Play's update manager: checkForUpdate wraps the fetched update info in an UpdateInfo, and
 * startUpdate hands that info's inner AppUpdateInfo back to start the flow.
 */
package cg;

import android.app.Activity;
import android.content.IntentSender;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateManager;

// Play's AppUpdateManager under the name the code uses.
public final class UpdateManager {

    private final AppUpdateManager manager;

    public UpdateManager(AppUpdateManager manager) {
        this.manager = manager;
    }

    public Task<UpdateInfo> checkForUpdate() {
        // A failed lookup fails the returned task with the same exception.
        return manager.getAppUpdateInfo().onSuccessTask(info -> com.google.android.gms.tasks.Tasks.forResult(new UpdateInfo(info)));
    }

    public boolean startUpdate(UpdateInfo info, int updateType, Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        // The flow's result reaches the activity under requestCode.
        return manager.startUpdateFlowForResult(info.info, updateType, activity, requestCode);
    }
}
