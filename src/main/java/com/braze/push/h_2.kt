/*
 * Builds, on invoke, a message about an exception during push handling that names the action g and
 * the intent h; nulls print as "null".
 */
package com.braze.push

import android.content.Intent
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class h_2(@JvmField val h: Intent?, @JvmField val g: String?) : Lambda<Any>(0), Function0<Any> {

    override fun invoke() = "Caught exception while performing the push notification handling work. Action: " + this.g + " Intent: " + h
}
