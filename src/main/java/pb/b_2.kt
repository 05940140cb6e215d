package pb

import android.content.Context
import com.facebook.internal.AttributionIdentifiers

// Facebook's AttributionIdentifiers under the name the code uses: a_2.a(context) reads the device's identifiers, a() is
// the advertiser id, f the identifiers read last.
class b_2(@JvmField val identifiers: AttributionIdentifiers?) {

    fun a(): String? = identifiers?.androidAdvertiserId

    companion object {
        @JvmField
        var f: b_2? = null
    }

    object a_2 {
        @JvmStatic
        fun a(context: Context): b_2 = b_2(AttributionIdentifiers.getAttributionIdentifiers(context))
    }
}
