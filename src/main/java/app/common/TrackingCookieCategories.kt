package app.common

/** The tracking categories each consent group lists (ConsentState: basic data is analytics and crash reports). */
object TrackingCookieCategories {
    fun basicDataFirst() = "ANALYTICS"

    fun basicDataSecond() = "CRASH_REPORTS"

    fun marketingFirst() = "MARKETING"

    fun marketingSecond() = "PERSONALISATION"
}
