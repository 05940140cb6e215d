/*
 * Deferred action holding a target and an argument, chosen by type: attach a tab fragment to the
 * presenter, start the order sheet animation, put back a user name, call Appboy.b, or finish a
 * scheduled job. Each branch casts both objects to the classes it expects. A mismatched pairing
 * therefore fails with ClassCastException only when run is called, not at construction.
 */
package app.mainscreen;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.view.animation.TranslateAnimation;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.app.tgtg.R;
import com.app.tgtg.activities.orderview.OrderActivity;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataActivity;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataViewModel;
import com.appboy.Appboy;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import app.discover.MainTabFragment;
import kotlin.jvm.internal.Intrinsics;

public final class SwitchRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public SwitchRunnable(Object obj, int index, Object obj2) {
        this.type = index;
        this.target = obj;
        this.argument = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                FragmentRouter navigator = (FragmentRouter) this.target;
                MainTabFragment newFragment = (MainTabFragment) this.argument;
                Intrinsics.checkNotNullParameter(navigator, "this$0");
                Intrinsics.checkNotNullParameter(newFragment, "$newFragment");
                // onFragmentAttached runs before the fragment receives its presenter reference. If
                // the router's presenter is unset, UninitializedPropertyAccessException is thrown
                // and the fragment is left unchanged.
                MainPresenter mainPresenter = navigator.presenter;
                if (mainPresenter != null) {
                    mainPresenter.onFragmentAttached(newFragment);
                    MainPresenter mainPresenter2 = navigator.presenter;
                    if (mainPresenter2 != null) {
                        newFragment.presenter = mainPresenter2;
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("presenter");
                        throw null;
                    }
                }
                Intrinsics.throwUninitializedPropertyAccessException("presenter");
                throw null;
            case 1:
                OrderActivity orderActivity = (OrderActivity) this.target;
                TranslateAnimation animation = (TranslateAnimation) this.argument;
                Intrinsics.checkNotNullParameter(orderActivity, "this$0");
                Intrinsics.checkNotNullParameter(animation, "$animation");
                ((CoordinatorLayout) orderActivity.findCachedView(R.id.orderBottomSheet)).startAnimation(animation);
                // The height is read just after the animation starts. A TranslateAnimation moves
                // only the drawing, not the layout, so getHeight returns the laid-out height.
                orderActivity.bottomSheetHeight = ((CoordinatorLayout) orderActivity.findCachedView(R.id.orderBottomSheet)).getHeight();
                return;
            case 2:
                EditDataActivity editDataActivity = (EditDataActivity) this.target;
                String oldName = (String) this.argument;
                Intrinsics.checkNotNullParameter(editDataActivity, "this$0");
                Intrinsics.checkNotNullParameter(oldName, "$oldName");
                EditDataViewModel viewModel = editDataActivity.getViewModel();
                viewModel.getClass();
                // Puts oldName back on the user object returned by userManager.getUser(). No save
                // call follows here.
                viewModel.userManager.getUser().setName(oldName);
                return;
            case 3:
                Appboy appboy = (Appboy) this.target;
                String signature = (String) this.argument;
                Appboy.b(appboy, signature);
                return;
            default:
                JobService jobService = (JobInfoSchedulerService) this.target;
                JobParameters parameters = (JobParameters) this.argument;
                // Passing false tells JobScheduler that this job does not need to be rescheduled.
                jobService.jobFinished(parameters, false);
                return;
        }
    }
}
