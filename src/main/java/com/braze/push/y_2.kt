/*
 * Builds, on invoke, a message with the count g_4 of messages FCM deleted, e.g. 3 gives "FCM
 * deleted 3 messages. Fetch them from Braze."
 */
package com.braze.push

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class y_2(@JvmField val g_4: Int) : Lambda<Any>(0), Function0<Any> {

    override fun invoke() = "FCM deleted " + this.g_4 + " messages. Fetch them from Braze."
}
