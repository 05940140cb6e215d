/*
 * Functional interface whose single invoke takes three untyped arguments and a Number.
 */
package app.functions

fun interface Invoker4<P1, P2, P3, P4, R> : Function<R> {
	operator fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Number)
}
