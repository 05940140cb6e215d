package com.app.tgtg.activities.howdoesitwork

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import app.discover2.HowDoesItWorkView
import com.app.tgtg.R
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import com.app.tgtg.activities.BaseActivity
import discover.HowDoesItWorkRow

/**
 * How the app works (deep link "how-it-works", the discover card): it shows the how-it-works
 * view with its animation, without the card's close button.
 */
class HowDoesItWorkActivity : BaseActivity() {

    lateinit var howDoesItWorkView: HowDoesItWorkView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.how_does_it_work_title)
        howDoesItWorkView = HowDoesItWorkView(this)
        howDoesItWorkView.setDiscoverRow(
            HowDoesItWorkRow(DiscoverBucket(title = getString(R.string.how_does_it_work_title))).apply {
                hasMargin = true
                showCloseButton = false
            }
        )
        // On the card a tap opens this screen; here it is the screen.
        howDoesItWorkView.setOnClickListener(null)
        howDoesItWorkView.isClickable = false
        setContentView(howDoesItWorkView)
        finishSetup()
    }

    /** The step shown last (1 once the first step is highlighted). */
    var currentStep = 0

    fun setStep(step: Int) {
        currentStep = step
    }

    fun findView(id: Int): View? = findViewById(id)

    /** Brings a step forward: its dotted line plays, its view and number show in full. */
    fun highlightStep(animation: LottieAnimationView, stepView: LinearLayout, number: TextView) {
        animation.playAnimation()
        stepView.alpha = 1f
        number.isSelected = true
    }
}
