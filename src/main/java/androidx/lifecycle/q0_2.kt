/*
 * Provides one shared q0_2 instance that acts as a String CreationExtras key factory.
 */
package androidx.lifecycle

import viewmodel.CreationExtras

class q0_2 public constructor() : CreationExtras.KeyFactory<String> {

    companion object {
        @JvmField
        val instance = q0_2()
    }
}
