/*
 * Hides the careers card for the current user for good: it stores a per-user flag, logs a
 * dismissal event and hands the card's row to its onRowSelected callback.
 */
package app.discover2

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import android.view.View
import androidx.activity.o_2
import app.gateway.local.UserDataManager

/**
 * User has opted to not use "careers" card ever again
 */
class DismissCareersClickListener(val view: DiscoverCareersCardView) : (View) -> Unit {

    /**
     * The key joins userId2 with a suffix, so a userId2 of "42" gives the key
     * "42_careersCardDismissed".
     */
    override fun invoke(it: View) {
        // user settings preferences
        o_2.usersettings
            .edit()
            .putBoolean(UserDataManager.userId2 + "_careersCardDismissed", true)
            .apply()
        AnalyticsTracker.trackEventWithAttribute(AnalyticsEvent.ACTION_DISCOVER_CARD_DISMISSED, "Type", "Careers")
        // This runs last, so the flag is already stored when the callback reacts.
        view.onRowSelected(view.discoverRow)
    }
}
