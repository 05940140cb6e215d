/*
 * Inflates the third about page and posts a task half a second after each resume. It removes that
 * post again on pause, so the task never runs on a paused page.
 */
package app.manufacturers.about

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.k_2
import androidx.fragment.app.Fragment

import databinding.ManufacturerAbout3Binding

class AboutPage3Fragment : Fragment() {

    val pageCache = mutableMapOf<Any, Any>()

    val handler = Handler(Looper.myLooper()!!)
    /**
     * Built with 5 and this fragment; keeping one instance lets onPause remove exactly the post
     * that onResume made.
     */
    val autoAdvanceTask = k_2(5,this)

    /**
     * Exposed to Java as a plain field; it is null until onCreateView and is not cleared in
     * onDestroyView.
     */
    @JvmField
    var binding: ManufacturerAbout3Binding? = null

    companion object {
        const val INITIAL_PAGE = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ManufacturerAbout3Binding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        pageCache.clear()
    }

    override fun onResume() {
        super.onResume()
        // The animation starts a moment after the page shows.
        handler.postDelayed(autoAdvanceTask, 500)
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(autoAdvanceTask)
    }
}
