package app.util

/**
 * Int-valued enums (auto-favourite status and the like) are stored as values 1..n; arrays hold
 * the values in order, so index = value - 1.
 */
object FavStatusHelper {

    /** The values 1..count in order. */
    @JvmStatic
    fun values(count: Int): IntArray = IntArray(count) { it + 1 }

    @JvmStatic
    fun ordinals(count: Int): IntArray = values(count)

    @JvmStatic
    fun statuses(count: Int): IntArray = values(count)

    /** The index (ordinal) under which a value is stored. */
    @JvmStatic
    fun ordinalOf(value: Int): Int = value - 1

    @JvmStatic
    fun statusFor(value: Int): Int = ordinalOf(value)

    @JvmStatic
    fun toValue(value: Int): Int = ordinalOf(value)
}
