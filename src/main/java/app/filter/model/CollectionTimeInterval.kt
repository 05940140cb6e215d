package app.filter.model

/** A pickup window in minutes since midnight (0 to 1440), shown in the user's clock format. */
class CollectionTimeInterval(var startMinutes: Int, var endMinutes: Int, var is24HourFormat: Boolean) {

    /** "17:30 - 20:00", or "5:30 pm - 8:00 pm" on a 12-hour clock. */
    fun format(): String = "${formatMinutes(startMinutes)} - ${formatMinutes(endMinutes)}"

    private fun formatMinutes(minutes: Int): String {
        val hour = minutes / 60
        val minute = "%02d".format(minutes % 60)
        if (is24HourFormat) return "$hour:$minute"
        val hour12 = if (hour % 12 == 0) 12 else hour % 12
        return "$hour12:$minute ${if (hour % 24 < 12) "am" else "pm"}"
    }
}
