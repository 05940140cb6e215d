/*
 * Routes back presses on the about screen: on the first pager page the activity finishes, and on
 * any later page the pager is handed to NetworkUtils.goToPreviousPage.
 */
package app.manufacturers.about

import androidx.activity.OnBackPressedCallback

import com.app.tgtg.activities.main.fragments.manufacturers.about.ManufacturerAboutActivity

import app.util.NetworkUtils

class BackPressHandler(val activity: ManufacturerAboutActivity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        if (activity.binding!!.aboutViewPager.currentItem == 0) {
            activity.finish()
        } else {
            NetworkUtils.goToPreviousPage(activity.binding!!.aboutViewPager)
        }
    }
}
