/*
 * Opens the careers URL from the user's settings in whatever app handles ACTION_VIEW, and logs an
 * analytics event just before.
 */
package app.discover2

import com.app.tgtg.activities.BaseActivity
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import android.content.Intent
import android.net.Uri
import android.view.View
import app.gateway.local.UserDataManager
import dagger.hilt.android.internal.managers.FragmentComponentManager

/**
 * [CareersClickListener] allows the user to visit the careers page from the [view]
 */
class CareersClickListener(private val view: DiscoverCareersCardView) : (View) -> Unit {

    override fun invoke(it: View) {
        // This is resolved before the URL check, so the cast to BaseActivity runs even when
        // nothing opens.
        val baseActivity = FragmentComponentManager.findActivity(view.context) as BaseActivity
        val careersUrl = UserDataManager.getSettings().careersUrl
        // When no URL is configured the click does nothing: no event is logged and no activity
        // starts.
        if (careersUrl != null) {
            AnalyticsTracker.trackEvent(AnalyticsEvent.ACTION_CAREERS)
            baseActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(careersUrl)))
        }
    }
}
