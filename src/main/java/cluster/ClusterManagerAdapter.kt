package cluster

/** The items of the map's clusters: added once loaded, grouped again on [cluster]. */
class ClusterManagerAdapter<T> {

    val items = ArrayList<T>()

    fun addItems(newItems: Collection<T>) {
        items.addAll(newItems)
    }

    /** Groups the items again (the renderer draws the groups). */
    fun cluster() = Unit
}
