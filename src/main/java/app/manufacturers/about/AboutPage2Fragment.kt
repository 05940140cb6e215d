/*
 * Builds the quiz page of the about flow. Five card buttons get their titles from string resources
 * and a ButtonClickListener carrying the card, its title view, this fragment and its answer index
 * from 0 to 4. The hosting activity becomes quizCallback when it implements AboutQuizCallback.
 * After wiring, the screen size is read from the configuration, and on smaller screens each
 * button's inner layout gets a padding of NetworkUtils.dpToPx(8) on all sides.
 */
package app.manufacturers.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment

import com.app.tgtg.R

import app.util.NetworkUtils as DpConverter
import app.util.NetworkUtils

import databinding.ManufacturerAbout2Binding

import app.logging.AppLogger

class AboutPage2Fragment  : Fragment() {

    val pageCache = mutableMapOf<Any, Any>()
    var quizCallback: AboutQuizCallback? = null

    lateinit var binding: ManufacturerAbout2Binding

    companion object {
        const val INITIAL_PAGE = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ManufacturerAbout2Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        pageCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the activity does not implement AboutQuizCallback, quizCallback stays null, so
        // anything reading it must handle null.
        if (activity is AboutQuizCallback) {
            quizCallback = activity as AboutQuizCallback
        }
        binding.about2Button0.title.text = getString(R.string.mnu_about2_button0)
        binding.about2Button1.title.text = getString(R.string.mnu_about2_button1)
        binding.about2Button2.title.text = getString(R.string.mnu_about2_button2)
        binding.about2Button3.title.text = getString(R.string.mnu_about2_button3)
        binding.about2Button4.title.text = getString(R.string.mnu_about2_button4)

        setupButton(binding.about2Button0.buttonCardView, binding.about2Button0.title, 0)
        setupButton(binding.about2Button1.buttonCardView, binding.about2Button1.title, 1)
        setupButton(binding.about2Button2.buttonCardView, binding.about2Button2.title, 2)
        setupButton(binding.about2Button3.buttonCardView, binding.about2Button3.title, 3)
        setupButton(binding.about2Button4.buttonCardView, binding.about2Button4.title, 4)

        // A detached fragment has no context, which makes configuration, w and h all null and
        // skips the padding change below.
        val configuration = context?.resources?.configuration
        // DpConverter is only an import alias of NetworkUtils, so both names call the same object.
        val w = configuration?.let { DpConverter.convert(it.screenWidthDp) }
        val h = configuration?.let { DpConverter.convert(it.screenHeightDp) }
        AppLogger.log("width = $w"+",    height = $h")
        // Either test is enough: with w = 1080 and h = 1920 the width passes but the height is
        // under 2000, so all five buttons get the tighter padding.
        if (w!=null && h!=null && (w < 1060 || h < 2000)) {
            // Smaller screens get tighter padding on the answer buttons
            binding.about2Button0.layout.setPadding(NetworkUtils.dpToPx(8), NetworkUtils.dpToPx(8), NetworkUtils.dpToPx(8), NetworkUtils.dpToPx(8))
            binding.about2Button1.layout.setPadding(NetworkUtils.dpToPx(8), NetworkUtils.dpToPx(8), NetworkUtils.dpToPx(8), NetworkUtils.dpToPx(8))
            binding.about2Button2.layout.setPadding(NetworkUtils.dpToPx(8), NetworkUtils.dpToPx(8), NetworkUtils.dpToPx(8), NetworkUtils.dpToPx(8))
            binding.about2Button3.layout.setPadding(NetworkUtils.dpToPx(8), NetworkUtils.dpToPx(8), NetworkUtils.dpToPx(8), NetworkUtils.dpToPx(8))
            binding.about2Button4.layout.setPadding(NetworkUtils.dpToPx(8), NetworkUtils.dpToPx(8), NetworkUtils.dpToPx(8), NetworkUtils.dpToPx(8))
        }
    }

    fun setupButton(cardView: CardView, textView: TextView, index: Int) {
        // Each card starts with isActivated false before its listener is attached.
        cardView.isActivated = false
        cardView.setOnClickListener(ButtonClickListener(cardView, this, textView, index))
    }
}
