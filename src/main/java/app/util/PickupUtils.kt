package app.util

import android.content.Context
import android.text.format.DateFormat
import android.text.format.DateUtils
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.PickupInterval
import com.app.tgtg.model.remote.item.response.ItemState
import java.time.Instant
import java.time.OffsetDateTime
import java.time.format.DateTimeParseException
import java.util.Date

/**
 * Pickup times: the server sends them as ISO-8601 strings ("2024-05-01T16:30:00Z"). Also called
 * PickupTimeUtils. now() follows the server's clock once its offset is known.
 */
object PickupUtils {

    /** Server clock minus device clock, in ms; null until the server time was read. */
    @Volatile
    private var serverOffsetMillis: Long? = null

    /** Records the server's time, read from a server answer, against the device clock. */
    @JvmStatic
    fun setServerTime(serverMillis: Long) {
        serverOffsetMillis = serverMillis - System.currentTimeMillis()
    }

    @JvmStatic
    fun hasServerTime(): Boolean = serverOffsetMillis != null

    /** Current time in ms, on the server's clock when known. */
    @JvmStatic
    fun now(): Long = System.currentTimeMillis() + (serverOffsetMillis ?: 0L)

    @JvmStatic
    fun currentTimeMillis(): Long = now()

    /** Epoch ms of an ISO-8601 time; 0 for null or an unreadable one. */
    @JvmStatic
    fun toMillis(time: String?): Long {
        if (time.isNullOrEmpty()) return 0L
        return try {
            OffsetDateTime.parse(time).toInstant().toEpochMilli()
        } catch (e: DateTimeParseException) {
            try {
                Instant.parse(time).toEpochMilli()
            } catch (e2: DateTimeParseException) {
                0L
            }
        }
    }

    @JvmStatic
    fun toEpochMillis(time: String?): Long = toMillis(time)

    @JvmStatic
    fun parseMillis(time: String?): Long = toMillis(time)

    @JvmStatic
    fun parseDate(time: String?): Date = Date(toMillis(time))

    @JvmStatic
    fun isToday(time: String?): Boolean = time != null && DateUtils.isToday(toMillis(time))

    @JvmStatic
    fun isTomorrow(time: String?): Boolean =
        time != null && DateUtils.isToday(toMillis(time) - DateUtils.DAY_IN_MILLIS)

    /** Today or tomorrow, the days a pickup text names instead of a date. */
    @JvmStatic
    fun isRelativeDay(time: String?): Boolean = isToday(time) || isTomorrow(time)

    @JvmStatic
    fun isUpcoming(time: String?): Boolean = isRelativeDay(time)

    @JvmStatic
    fun formatTime(context: Context, time: String?): String =
        DateFormat.getTimeFormat(context).format(parseDate(time))

    @JvmStatic
    fun formatTime(date: Date): String =
        java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT).format(date)

    @JvmStatic
    fun formatDate(context: Context, time: String?): String =
        DateUtils.formatDateTime(context, toMillis(time), DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_WEEKDAY)

    @JvmStatic
    fun formatDate(date: Date): String =
        java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM).format(date)

    @JvmStatic
    fun formatDate(millis: Long): String = formatDate(Date(millis))

    /** Start and end time of an interval, e.g. "16:30 - 17:00". */
    @JvmStatic
    fun formatTimeRange(context: Context, interval: PickupInterval): String =
        formatTime(context, interval.intervalStart) + " - " + formatTime(context, interval.intervalEnd)

    /**
     * The pickup text of an item's window: closed when the store is closed today, empty when there
     * is no window; "Today 16:30 - 17:00" / "Tomorrow ..."; otherwise "Collect on <date>", followed by
     * the time range unless dateOnly.
     */
    @JvmStatic
    fun getPickupTimeText(context: Context, interval: PickupInterval?, state: ItemState?, dateOnly: Boolean): String {
        val start = interval?.intervalStart
        if (state == ItemState.INACTIVE_TODAY) return context.getString(R.string.store_item_label_closed)
        if (interval == null || start == null) return ""
        return when {
            isToday(start) -> context.getString(R.string.discover_pickup_time_today, formatTimeRange(context, interval))
            isTomorrow(start) -> context.getString(R.string.discover_pickup_time_tomorrow, formatTimeRange(context, interval))
            else -> {
                val onDate = context.getString(R.string.discover_bucket_collection_in_certain_date, formatDate(context, start))
                if (dateOnly) onDate else onDate + " " + formatTimeRange(context, interval)
            }
        }
    }

    @JvmStatic
    fun formatPickupTime(context: Context, interval: PickupInterval?, state: ItemState?, dateOnly: Boolean): String =
        getPickupTimeText(context, interval, state, dateOnly)

    @JvmStatic
    fun getPickupIntervalText(context: Context, interval: PickupInterval?, state: ItemState?, dateOnly: Boolean): String =
        getPickupTimeText(context, interval, state, dateOnly)

    /** Date and time of an interval's start; empty when there is none. */
    @JvmStatic
    fun formatInterval(context: Context, start: String?): String =
        if (start.isNullOrEmpty()) ""
        else DateUtils.formatDateTime(context, toMillis(start), DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME)
}
