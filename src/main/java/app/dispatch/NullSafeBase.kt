package app.dispatch

/** The type a dispatcher's null-check case expects its target to have; its callers use no member of it. */
open class NullSafeBase
