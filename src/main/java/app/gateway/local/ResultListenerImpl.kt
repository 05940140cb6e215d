package app.gateway.local

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import java.util.concurrent.Callable

/** Data access for the `payment_result` table: the last known state of each payment, by its id. */
class ResultListenerImpl(private val database: RoomDatabase) : ResultListener {

    override suspend fun onResult(adyenResponse: PaymentData): Any {
        CoroutinesRoom.execute(database, true, Callable {
            database.openHelper.writableDatabase.execSQL(
                "INSERT OR REPLACE INTO `payment_result` (`paymentId`, `state`) VALUES (?, ?)",
                arrayOf(adyenResponse.paymentId, adyenResponse.state.name)
            )
        })
        return Unit
    }
}
