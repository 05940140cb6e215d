package location

import android.content.Context

/** Place lookups for the location picker, on the application context. */
class LocationService(val context: Context)
