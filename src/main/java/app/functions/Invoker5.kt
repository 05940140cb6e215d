/*
 * Interface with five parameter type slots and a result type, declaring no members.
 */
package app.functions

interface Invoker5<P1, P2, P3, P4, P5, R>: Function<R>
