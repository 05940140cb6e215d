/*
 * Builds, on invoke, a message reporting a received push payload, using the Bundle's string form
 * or "null".
 */
package com.braze.push

import android.os.Bundle
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class r_2(@JvmField val g: Bundle?) : Lambda<Any>(0), Function0<Any> {

    override fun invoke() = "Push message payload received: " + g
}
