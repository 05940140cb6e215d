package app.repository

import app.api.ApiService
import app.gateway.local.UserDataManager

/** The user's impact (money and CO2e saved), asked of the server for the signed-in user. */
class ImpactRepository(val apiService: ApiService, val userManager: UserDataManager)
