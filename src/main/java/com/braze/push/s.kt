/*
 * Singleton that returns a fixed message saying an uninstall tracking push is not forwarded to
 * broadcast receivers.
 */
package com.braze.push

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

object s : Lambda<Any>(0), Function0<Any> {

    override fun invoke() = "Push message is uninstall tracking push. Doing nothing. Not forwarding this notification to broadcast receivers."
}
