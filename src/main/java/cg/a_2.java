package cg;

import com.google.android.play.core.appupdate.AppUpdateInfo;

// Play's AppUpdateInfo under the name the code uses: b is the install status.
public final class a_2 {

    public final AppUpdateInfo info;

    public final int b;

    public a_2(AppUpdateInfo info) {
        this.info = info;
        this.b = info.installStatus();
    }
}
