/*
 * A CreationExtras that starts with a copy of the given extras' entries and lets callers add or
 * replace entries by key.
 */
package viewmodel

internal class MutableCreationExtras(
    initialExtras: CreationExtras = CreationExtras.Empty
) : CreationExtras() {
    init {
        map.putAll(initialExtras.map)
    }

    @Suppress("UNCHECKED_CAST")
    override operator fun <T> get(key: Key<T>): T? {
        return map[key] as T?
    }

    operator fun <T> set(key: Key<T>, value: T) {
        map[key] = value
    }
}
