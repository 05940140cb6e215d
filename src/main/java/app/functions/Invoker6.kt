/*
 * Interface with six parameter type slots and a result type, declaring no members.
 */
package app.functions

interface Invoker6<P1, P2, P3, P4, P5, P6, R>: Function<R>
