package com.app.tgtg.activities.locationpicker

import android.os.Bundle
import app.locationpicker.LocationViewFragment
import com.app.tgtg.R
import com.app.tgtg.activities.BaseActivity

/**
 * Where the user looks for bags (extras "IS_ONBOARDING", "IS_NEW_USER"; request 1212): it hosts
 * the picker, LocationViewFragment.
 */
class LocationPickerActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.location_picker_title)
        if (savedInstanceState == null) {
            val fragment = LocationViewFragment()
            fragment.arguments = Bundle().apply {
                putBoolean("IS_ONBOARDING", intent.getBooleanExtra("IS_ONBOARDING", false))
                putBoolean("IS_NEW_USER", intent.getBooleanExtra("IS_NEW_USER", false))
            }
            supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
        }
        finishSetup()
    }
}
