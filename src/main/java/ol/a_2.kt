/*
 * Walks an array from front to back; reading past the end undoes the index bump and throws
 * NoSuchElementException.
 */
package ol

class a_2<T>(array: Array<T>) : Iterator<T> {
    val b: Array<T> = array

    var c = 0

    override fun hasNext() = c < b.size

    override fun next() =
        try {
            b[c++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            c--
            throw NoSuchElementException(e.message)
        }
}
