/*
 * On every page change of the about pager, sends an analytics event naming the page. It then sets
 * the Back, Next and Got It buttons for that position through o_2.setVisibleOrGone, and fades some
 * of them in via the activity.
 */
package app.manufacturers.about

import androidx.viewpager2.widget.ViewPager2

import com.app.tgtg.activities.main.fragments.manufacturers.about.ManufacturerAboutActivity

import app.analytics.AnalyticsEvent

import androidx.activity.o_2

class PageChangeListener(val activity: ManufacturerAboutActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        val defaultPage = ""
        activity.eventTrackingManager.track(
                AnalyticsEvent.SCREEN_ABOUT_MAGIC_PARCEL,
                "Type",
                when(activity.binding!!.aboutViewPager.currentItem) {
                    0 -> "Introducing_Magic_Parcel"
                    1 -> "Quiz"
                    2 -> "Correct_Answer"
                    else -> defaultPage
                }
        )
        when (position) {
            0 -> {
                o_2.setVisibleOrGone(activity.binding!!.btnBack, false)
                // Marking the back button hidden here is what lets page 1 fade it in again.
                activity.backButtonHidden = true
            }
            2 -> {
                o_2.setVisibleOrGone(activity.binding!!.btnGotIt, true)
                o_2.setVisibleOrGone(activity.binding!!.btnBack, false)
                o_2.setVisibleOrGone(activity.binding!!.btnNext, false)
                activity.fadeInView(activity.binding!!.btnGotIt)
            }
            else -> {
                o_2.setVisibleOrGone(activity.binding!!.btnBack, true)
                o_2.setVisibleOrGone(activity.binding!!.btnNext, true)
                o_2.setVisibleOrGone(activity.binding!!.btnGotIt, false)
                // Going from 0 to 1 fades Back in and clears the flag; going from 2 to 1 finds the
                // flag false, so Back appears without a fade.
                if (position == 1 && activity.backButtonHidden) {
                    activity.fadeInView(activity.binding!!.btnBack)
                    activity.backButtonHidden = false
                }
            }
        }
    }
}
