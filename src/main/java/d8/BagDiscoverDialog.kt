package d8

import android.app.Activity
import android.content.Intent
import com.app.tgtg.activities.main.MainActivity
import android.os.Parcelable

/**
 * Opens the main screen: builds the MainActivity intent with the tab to show, the start mode,
 * the search specs of a stores link, the email-confirmation token and whether the start came from
 * the widget, then starts it from [activity].
 */
class BagDiscoverDialog @JvmOverloads constructor(
    private val activity: Activity,
    private var type: BagDiscoverType? = null,
    @JvmField var discoverDialogMode: DiscoverDialogMode? = null,
    private val searchSpecs: Parcelable? = null,
    private val email: String? = null,
    private var fromWidget: Boolean = false
) {
    /** Set by the favourite prompt (SyleTra) flows that end on Discover. */
    @JvmField
    var shouldSyleTra = false

    /** When set, the calling screen is closed once the main screen is started. */
    @JvmField
    var closeOnNavigate = false

    /** The tab the main screen opens on. */
    enum class BagDiscoverType { DISCOVER, LIST, MAP, FAVORITES, MANUFACTURER, MORE }

    /** How the main screen starts: behind the splash, or forced onto Discover. */
    enum class DiscoverDialogMode { SHOW_SPLASH, FORCE_SHOW_DISCOVER }

    fun setType(type: BagDiscoverType?) {
        this.type = type
    }

    fun setFromWidget(fromWidget: Boolean) {
        this.fromWidget = fromWidget
    }

    fun show() {
        val intent = Intent(activity, MainActivity::class.java)
        type?.let { intent.putExtra(MainActivity.EXTRA_TYPE, it) }
        discoverDialogMode?.let { intent.putExtra(MainActivity.EXTRA_ACTION, it) }
        searchSpecs?.let { intent.putExtra(MainActivity.EXTRA_SEARCH_SPECS, it) }
        email?.let { intent.putExtra(MainActivity.EXTRA_EMAIL, it) }
        intent.putExtra(MainActivity.EXTRA_FROM_WIDGET, fromWidget)
        intent.putExtra(MainActivity.EXTRA_SYLETRA, shouldSyleTra)
        activity.startActivity(intent)
        if (closeOnNavigate) {
            activity.finish()
        }
    }
}
