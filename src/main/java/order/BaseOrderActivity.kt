package order

import com.app.tgtg.activities.BaseActivity

/**
 * Base of the order screens (the order view and the manufacturer order view). The screens have no
 * injected fields; their view models come from BaseActivity's Hilt view model factory.
 */
open class BaseOrderActivity : BaseActivity() {

    /**
     * Called once the screen's content is set and its observers are attached; the views'
     * starting state comes from the layout, and the observers fill them as the order arrives.
     */
    open fun initializeViews() {
        finishSetup()
    }
}
