package app.discover.list

import app.model.ItemListEntry

/** The auto-favourite header entry at the top of the favourites list. */
class AutoFavoriteHeaderItem : ItemListEntry(null, {})
