package pb

import android.content.Context
import com.facebook.internal.AttributionIdentifiers

// Facebook's AttributionIdentifiers under the name the code uses: a_2.a(context) reads the device's identifiers.
class b_2(@JvmField val identifiers: AttributionIdentifiers?) {

    object a_2 {
        @JvmStatic
        fun a(context: Context): b_2 = b_2(AttributionIdentifiers.getAttributionIdentifiers(context))
    }
}
