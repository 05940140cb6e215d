package app.discover

/**
 * The map services are ready: the location card (the feed's first row) is bound again, so it shows
 * the place name they resolve.
 */
class GoogleMapsLoadedHandler(private val fragment: DiscoverFragment) : (Boolean?) -> Unit {
    override fun invoke(loaded: Boolean?) {
        if (loaded != true || fragment.binding == null) return
        if (fragment.adapter.itemCount > 0) {
            fragment.adapter.notifyItemChanged(0)
        }
    }
}
