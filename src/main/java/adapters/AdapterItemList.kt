package adapters

/**
 * The rows a list shows after its own items (its loading footer); EndlessScrollListener leaves
 * them out of its counts.
 */
interface AdapterItemList {
    fun getItemCount(): Int
}
