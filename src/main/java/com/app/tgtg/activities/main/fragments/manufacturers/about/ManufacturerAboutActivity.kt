package com.app.tgtg.activities.main.fragments.manufacturers.about

import android.os.Bundle
import app.analytics.AnalyticsTracker
import com.app.tgtg.R
import com.app.tgtg.activities.BaseActivity
import dagger.hilt.android.internal.managers.a_2 as ActivityComponentManager

/**
 * About the manufacturer parcels (the manufacturer tab's "about"). Its pages (app.manufacturers.about)
 * do not compile yet, so for now it opens with its title and no more. The activity component
 * injects the tracker once the context is available.
 */
class ManufacturerAboutActivity : BaseActivity(), kk.b_2 {

    lateinit var eventTrackingManager: AnalyticsTracker

    private val componentManager by lazy { ActivityComponentManager(this) }
    private var injected = false

    init {
        addOnContextAvailableListener {
            if (!injected) {
                injected = true
                (j() as second.ScreenInjector).injectManufacturerAboutActivity(this)
            }
        }
    }

    override fun j(): Any = componentManager.j()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.manufacturer_about_title)
        finishSetup()
    }
}
