/*
 * Builds, on invoke, the ADM registration error message from the error g and description h; a null
 * value prints as "null".
 */
package com.braze.push

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class d_2(@JvmField val g: String?, @JvmField val h: String?) : Lambda<Any>(0), Function0<Any> {

    override fun invoke() = "Error during ADM registration: " + this.g + " description: " + h
}
