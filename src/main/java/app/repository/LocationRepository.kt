package app.repository

import location.LocationService

/** Places the user can pick, as the location service answers them. */
class LocationRepository(val locationService: LocationService)
