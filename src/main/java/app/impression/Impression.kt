package app.impression

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One usage event kept in the `impressions` table until it is taken in a batch (DaoImpression.getBatch); the event is
 * the string the tracking request carries (TrackingEventsRequest.events).
 */
@Entity(tableName = "impressions")
data class Impression(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val event: String,
)
