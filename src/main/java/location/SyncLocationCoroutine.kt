package location

/** The map's empty states: nothing matches the filters or search ([NoMatches], with its action), or nothing is near ([NoItems]). */
object SyncLocationCoroutine {

    sealed class EmptyState

    class NoMatches(@JvmField val action: () -> Unit) : EmptyState()

    object NoItems : EmptyState()
}
