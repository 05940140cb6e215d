package order

import androidx.lifecycle.ViewModelProvider
import com.app.tgtg.activities.BaseActivity
import dagger.hilt.android.internal.managers.a_2

/**
 * Base of the order screens (the order view and the manufacturer order view), in the form of the
 * injection base Hilt generates for them: their view models come from the app's Hilt view model
 * factory, through the activity component this base holds. The screens have no injected fields.
 */
open class BaseOrderActivity : BaseActivity(), kk.b_2 {

    @Volatile
    private var componentManager: a_2? = null
    private val componentLock = Any()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = hk.a_2.a(this, super.defaultViewModelProviderFactory)

    override fun j(): Any {
        // Created once, on first use; the lock keeps two threads from each creating one.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = a_2(this)
                }
            }
        }
        return componentManager!!.j()
    }

    /**
     * Called once the screen's content is set and its observers are attached; the views'
     * starting state comes from the layout, and the observers fill them as the order arrives.
     */
    open fun initializeViews() {
        finishSetup()
    }
}
