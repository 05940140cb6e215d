package n4

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.core.BaseViewComponent
import com.app.tgtg.activities.itemview.modules.DescriptionModuleView
import com.app.tgtg.model.remote.item.response.Item
import dagger.hilt.android.internal.managers.ViewComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * Base of the item screen's modules: holds the item a module shows, and injects the module from
 * its activity's view component when it is built (the generated Hilt base of an entry-point view).
 */
abstract class ItemModuleView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs), GeneratedComponentManagerHolder {

    private var componentManager: ViewComponentManager? = null
    private var injected = false
    private var currentItem: Item? = null

    /** The item last bound, null until then. */
    val item: Item?
        get() = currentItem

    init {
        inject()
    }

    fun setItem(item: Item) {
        currentItem = item
    }

    override fun componentManager(): ViewComponentManager =
        componentManager ?: ViewComponentManager(this, false).also { componentManager = it }

    override fun generatedComponent(): Any = componentManager().generatedComponent()

    protected fun inject() {
        if (!injected) {
            injected = true
            (generatedComponent() as BaseViewComponent).inject(this as DescriptionModuleView)
        }
    }
}
