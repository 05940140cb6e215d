package com.app.tgtg.activities.main.fragments.manufacturers.about

import android.os.Bundle
import android.view.View
import androidx.activity.o_2
import app.analytics.AnalyticsTracker
import app.mainscreen.ActionClickListener
import app.manufacturers.about.AboutPage1Fragment
import app.manufacturers.about.AboutPage2Fragment
import app.manufacturers.about.AboutPage3Fragment
import app.manufacturers.about.AboutPagerAdapter
import app.manufacturers.about.AboutQuizCallback
import app.manufacturers.about.BackPressHandler
import app.manufacturers.about.PageChangeListener
import app.util.NetworkUtils
import com.app.tgtg.R
import com.adyen.checkout.card.MultiActionClickListener
import com.app.tgtg.activities.BaseActivity
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import databinding.ManufacturerAboutBinding

/**
 * About the parcels (the Parcels tab's "about"): three pages (what parcels are, a quiz, its
 * answer) with back, next and got-it buttons; back on the first page, close and got it close it. The activity
 * component injects the tracker once the context is available.
 */
class ManufacturerAboutActivity : BaseActivity(), GeneratedComponentManager<Any>, AboutQuizCallback {

    lateinit var eventTrackingManager: AnalyticsTracker

    var binding: ManufacturerAboutBinding? = null

    /** Set while the back button is hidden on the first page, so it fades in on the next. */
    var backButtonHidden = false

    private val componentManager by lazy { ActivityComponentManager(this) }
    private var injected = false

    init {
        addOnContextAvailableListener {
            if (!injected) {
                injected = true
                (generatedComponent() as second.ScreenInjector).injectManufacturerAboutActivity(this)
            }
        }
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.manufacturer_about_title)
        val binding = ManufacturerAboutBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)
        val adapter = AboutPagerAdapter(this)
        adapter.fragments.addAll(listOf(AboutPage1Fragment(), AboutPage2Fragment(), AboutPage3Fragment()))
        binding.aboutViewPager.adapter = adapter
        binding.aboutViewPager.registerOnPageChangeCallback(PageChangeListener(this))
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this))
        o_2.setSafeOnClickListener(binding.btnBack) { NetworkUtils.goToPreviousPage(binding.aboutViewPager) }
        o_2.setSafeOnClickListener(binding.btnNext) { NetworkUtils.configureViewPager(binding.aboutViewPager) }
        binding.btnGotIt.setOnClickListener(MultiActionClickListener(6, this))
        binding.btnClose.setOnClickListener(ActionClickListener(2, this))
        finishSetup()
    }

    /** Any answer is right: the pager moves on to the answer's page. */
    override fun onAnswerPicked(index: Int) {
        binding!!.aboutViewPager.currentItem = 2
    }

    fun fadeInView(view: View) {
        view.alpha = 0f
        view.animate().alpha(1f).setDuration(300)
    }
}
