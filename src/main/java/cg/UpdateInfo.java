package cg;

import com.google.android.play.core.appupdate.AppUpdateInfo;

// Play's AppUpdateInfo under the name the code uses.
public final class UpdateInfo {

    final AppUpdateInfo info;

    UpdateInfo(AppUpdateInfo info) {
        this.info = info;
    }

    public int getUpdateAvailability() {
        return info.updateAvailability();
    }
}
