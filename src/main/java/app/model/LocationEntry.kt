package app.model

/** One stored value, kept in the local database under its code. */
data class LocationEntry(
    val code: String,
    val value: String?
)
