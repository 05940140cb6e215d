/*
 * Holds one shared store-location result, with a timestamp that stays 0 until set.
 */
package app.gateway.local

import com.app.tgtg.model.remote.StoreLocationListResult

class StoreLocationCache {
    var locations: StoreLocationListResult? = null
    var timestamp: Long = 0

    companion object {
        val instance = StoreLocationCache()
    }
}
