/*
 * Empties the impression table of the local database obtained for the given context.
 */
package app.user.service

import android.content.Context
import com.app.tgtg.gateway.local.LocalDatabase

internal suspend fun clearLocalDatabase(context: Context) {
    LocalDatabase.getInstance(context).apply {
        impressionDao().clear()
    }
}
