/*
 * Declares suspending operations on Impression records; getBatch calls loadIds, passes those ids
 * to process, then returns the same ids.
 */
package app.gateway.local

import app.impression.Impression

interface DaoImpression {

    suspend fun load(): Any

    suspend fun loadIds(limit: Int): List<Any>

    suspend fun process(ids: List<Any>)
    suspend fun insertAll(impressions: List<Impression>)
    suspend fun insert(impression: Impression)
    suspend fun clear()

    suspend fun getBatch(limit: Int): List<Any> {
        val ids = loadIds(limit)
        process(ids)
        return ids
    }
}
