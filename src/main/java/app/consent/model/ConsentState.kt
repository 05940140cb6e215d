package app.consent.model

/**
 * The user's privacy choices: [b] consent given at all, [c] basic data collection (analytics and
 * crash reports), [d] marketing data collection, [e] when consent was first given and [f] when it
 * last changed (epoch millis).
 */
data class ConsentState(
    @JvmField val b: Boolean,
    @JvmField val c: Boolean,
    @JvmField val d: Boolean,
    @JvmField val e: Long,
    @JvmField val f: Long
) {
    /** Crash reports carry the user id only with basic data collection allowed. */
    val isFirebaseCrashlyticsEnabled: Boolean
        get() = c

    /** Purchases and engagement go to Braze, a marketing service, only with marketing data collection allowed. */
    val brazeEnabled: Boolean
        get() = d
}
