/*
 * Wraps an ApiService instance and exposes it unchanged.
 */
package app.repository

import app.api.ApiService

class ApiServiceHolder(val apiService: ApiService)
