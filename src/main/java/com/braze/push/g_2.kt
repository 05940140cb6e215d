/*
 * Singleton that returns a fixed message for an ADM registration intent carrying no error,
 * registration id or unregistration confirmation.
 */
package com.braze.push

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

object g_2 : Lambda<Any>(0), Function0<Any> {

    override fun invoke() =
        "The ADM registration intent is missing error information, registration id, and unregistration confirmation. Ignoring."
}
