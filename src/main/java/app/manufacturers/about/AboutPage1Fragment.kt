/*
 * Inflates the first about page and, while it is resumed, posts a task to run one second later.
 * onPause removes that post, so the task fires only if the page stays resumed for the full delay.
 */
package app.manufacturers.about

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import databinding.ManufacturerAbout1Binding

import tasks.DispatchRunnable

class AboutPage1Fragment : Fragment() {
    val pageCache = mutableMapOf<Any, Any>()

    /**
     * Uses the looper of the thread that constructs the fragment; the !! throws there if that
     * thread has none.
     */
    val handler = Handler(Looper.myLooper()!!)
    private val autoAdvanceTask = DispatchRunnable(6,this)

    lateinit var binding: ManufacturerAbout1Binding

    companion object {
        const val INITIAL_PAGE = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ManufacturerAbout1Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        pageCache.clear()
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(autoAdvanceTask)
    }

    override fun onResume() {
        super.onResume()
        handler.postDelayed(autoAdvanceTask, 1000)
    }
}
