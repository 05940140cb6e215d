/*
 * Adds putBinder to Bundle; the inner call resolves to Bundle's own member method.
 */
package app.bundle

import android.os.Bundle
import android.os.IBinder

fun Bundle.putBinder(key: String, binder: IBinder?) {
	putBinder(key, binder)
}
