/*
 * Updates the alert banner text for a collection window given as start and end epoch milliseconds
 * plus their display strings. Each run compares both ends with PickupUtils.currentTimeMillis and
 * picks the start countdown, the end countdown or an ended message. The text changes only when run
 * is called again. All fields are final, so every run uses the same window.
 */
package app.mainscreen;

import com.app.tgtg.R;
import com.app.tgtg.customview.AlertBanner;

import java.util.concurrent.TimeUnit;

import app.util.PickupUtils;
import kotlin.jvm.internal.Intrinsics;

public final class CollectionBannerUpdater implements Runnable {
    public final String endTime;
    public final long endTimeEpoch;
    public final String startTime;
    public final long startTimeEpoch;
    public final MainScreenView screen;

    public CollectionBannerUpdater(long startTimeEpoch, long endTimeEpoch, MainScreenView mainScreenView, String startTime, String endTime) {
        this.startTimeEpoch = startTimeEpoch;
        this.endTimeEpoch = endTimeEpoch;
        this.screen = mainScreenView;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    // Shows a countdown to the start or end of the collection window, or its end time once it has passed.
    @Override // java.lang.Runnable
    public final void run() {
        long startEpoch = this.startTimeEpoch;
        long endEpoch = this.endTimeEpoch;
        MainScreenView mainScreenView = this.screen;
        String start = this.startTime;
        String end = this.endTime;
        Intrinsics.checkNotNullParameter(mainScreenView, "this$0");
        Intrinsics.checkNotNullParameter(start, "$startTime");
        Intrinsics.checkNotNullParameter(end, "$endTime");
        long now = PickupUtils.currentTimeMillis();
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // toSeconds truncates toward zero. With 1500 ms left this gives 1, but with 900 ms left it
        // gives 0, which already counts as started.
        long secondsToStart = unit.toSeconds(startEpoch - now);
        long secondsToEnd = unit.toSeconds(endEpoch - now);
        // Example: with the start 120 s away and the end 3720 s away, the start text gets 120.
        // Once the start passes, the end text gets the remaining seconds to the end, passing -1
        // where the start branch passes a date resource.
        if (secondsToStart > 0L) {
            ((AlertBanner) mainScreenView.findViewCached(R.id.alertBanner))
                    .setMessage(mainScreenView.getCollectionText(secondsToStart, start, R.string.banner_collection_starts_at_xx_today,
                    R.string.banner_collection_starts_at_xx_tomorrow, R.string.banner_collection_starts_at_xx_date,
                    R.string.banner_collection_starts_in, R.string.banner_collection_starts_in_one_minute));
        } else if (secondsToEnd > 0L) {
            ((AlertBanner) mainScreenView.findViewCached(R.id.alertBanner))
                    .setMessage(mainScreenView.getCollectionText(secondsToEnd, end, R.string.banner_collection_ends_at_today,
                    R.string.banner_collection_ends_at_tomorrow, -1, R.string.banner_collection_ends_in,
                    R.string.banner_collection_ends_in_one_minute));
        } else {
            // Reached once both differences are 0 or less, for example at or after the end. The
            // banner then shows the end time formatted by PickupUtils instead of a countdown.
            AlertBanner banner = (AlertBanner) mainScreenView.findViewCached(R.id.alertBanner);
            String string = mainScreenView.getResources().getString(R.string.banner_collection_ended_at, PickupUtils.formatTime(mainScreenView.getContext(), end));
            Intrinsics.checkNotNullExpressionValue(string, "resources.getString(\n   \u2026me)\n                    )");
            banner.setMessage(string);
        }
    }
}
