package app.discover

/** Once the favourites were synced (the auto-favourites run), the feed is loaded afresh. */
class SyncFavoritesHandler(private val fragment: DiscoverFragment) : (Boolean?) -> Unit {
    override fun invoke(synced: Boolean?) {
        if (synced == true) {
            fragment.loadFavorites()
        }
    }
}
