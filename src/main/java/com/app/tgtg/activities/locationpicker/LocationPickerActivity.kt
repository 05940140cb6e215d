package com.app.tgtg.activities.locationpicker

import android.os.Bundle
import com.app.tgtg.R
import com.app.tgtg.activities.BaseActivity

/**
 * Where the user looks for bags (extras "IS_ONBOARDING", "IS_NEW_USER"; request 1212).
 * No file describes its content yet, so it opens with its title and no more.
 */
class LocationPickerActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.location_picker_title)
        finishSetup()
    }
}
