/*
 * Declares suspending operations for values keyed by code, LocationEntry storage and card
 * deletion.
 */
package app.gateway.local

import app.model.LocationEntry

interface ServerSource {

    suspend fun fetchValue(code: String): String?
    suspend fun save(value: String?)
    suspend fun store(location: LocationEntry)
    suspend fun deleteCard(code: String)
}
