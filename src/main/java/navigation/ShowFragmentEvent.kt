package navigation

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Shows a fragment of [fragmentClass], built through its no-argument constructor, with [args] as
 * its arguments.
 */
class ShowFragmentEvent(
    val fragmentClass: Class<out Fragment>,
    val args: Bundle? = null,
) : LoginNavigationEvent()
