package app.favorites

/** Told when the user's favourites changed, so the screens showing them refresh. */
interface FavoritesForSaleListener {
    fun onFavoritesUpdated()
}
