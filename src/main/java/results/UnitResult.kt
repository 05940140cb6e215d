package results

/**
 * The result of a call that returns nothing (Kotlin's Unit).
 */
object UnitResult {
    override fun toString() = "kotlin.Unit"
}
