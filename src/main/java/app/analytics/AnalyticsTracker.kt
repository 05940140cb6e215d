package app.analytics

import android.content.Context
import android.util.Log
import java.util.Collections

/**
 * The app's event tracker. Events go to a local log (logcat, tag "Analytics") and to a bounded
 * in-memory list of the latest ones; no outside service is called. Super properties are added
 * to every later event.
 */
object AnalyticsTracker {

    private const val TAG = "Analytics"
    private const val KEPT_EVENTS = 200

    /** One logged event with its properties. */
    data class TrackedEvent(val event: AnalyticsEvent, val properties: Map<String, Any?>)

    /** Same tracker, for callers that write AnalyticsTracker.instance / .tracker. */
    @JvmField
    val instance: AnalyticsTracker = this

    @JvmField
    val tracker: AnalyticsTracker = this

    /** The application context, set once at start-up by init. */
    lateinit var appContext: Context
        private set

    private val superProperties = Collections.synchronizedMap(LinkedHashMap<String, Any?>())
    private val userProperties = Collections.synchronizedMap(LinkedHashMap<String, Any?>())
    private val events = ArrayDeque<TrackedEvent>()

    @JvmStatic
    fun init(context: Context): AnalyticsTracker {
        appContext = context.applicationContext ?: context
        return this
    }

    /** Start of a user session (after login): logged, with the time it began. */
    @JvmStatic
    fun start() {
        userProperties["Session_Start"] = System.currentTimeMillis()
        Log.i(TAG, "session start")
    }

    /** The latest events, oldest first. */
    @JvmStatic
    fun trackedEvents(): List<TrackedEvent> = synchronized(events) { events.toList() }

    @JvmStatic
    @JvmOverloads
    fun track(event: AnalyticsEvent, properties: Map<String, *>? = null) {
        val all = LinkedHashMap<String, Any?>(superProperties)
        properties?.let { all.putAll(it) }
        synchronized(events) {
            events.addLast(TrackedEvent(event, all))
            while (events.size > KEPT_EVENTS) events.removeFirst()
        }
        Log.i(TAG, if (all.isEmpty()) event.name else "${event.name} $all")
    }

    @JvmStatic
    fun track(event: AnalyticsEvent, key: String, value: Any?) = track(event, mapOf(key to value))

    @JvmStatic
    @JvmOverloads
    fun trackEvent(event: AnalyticsEvent, analyticsProperties: Map<String, *>? = null) = track(event, analyticsProperties)

    @JvmStatic
    fun trackEvent(event: AnalyticsEvent, key: String, value: Any?) = track(event, key, value)

    @JvmStatic
    fun trackEventWithProperties(event: AnalyticsEvent, properties: Map<String, *>) = track(event, properties)

    @JvmStatic
    fun trackEventWithAttribute(event: AnalyticsEvent, key: String, value: Any?) = track(event, key, value)

    @JvmStatic
    fun trackEventWithProperty(event: AnalyticsEvent, key: String, value: Any?) = track(event, key, value)

    @JvmStatic
    fun trackEventProperty(event: AnalyticsEvent, key: String, value: Any?) = track(event, key, value)

    @JvmStatic
    fun trackProperty(event: AnalyticsEvent, key: String, value: Any?) = track(event, key, value)

    @JvmStatic
    fun trackWithValue(event: AnalyticsEvent, key: String, value: Any?) = track(event, key, value)

    @JvmStatic
    fun logEvent(event: AnalyticsEvent, key: String, value: Any?) = track(event, key, value)

    @JvmStatic
    fun trackScreen(event: AnalyticsEvent, properties: Map<String, *>?) = track(event, properties)

    @JvmStatic
    fun trackScreenWithCount(event: AnalyticsEvent, key: String, count: Int) = track(event, key, count)

    /** Properties sent with every later event. */
    @JvmStatic
    fun setSuperProperties(properties: Map<String, *>) {
        superProperties.putAll(properties)
    }

    @JvmStatic
    fun setPushNotificationsEnabled(enabled: Boolean) {
        userProperties["Push_Notifications"] = enabled
        Log.i(TAG, "user property Push_Notifications=$enabled")
    }

    @JvmStatic
    fun setPushNotifications(enabled: Boolean) = setPushNotificationsEnabled(enabled)

    /** Whether the user wants the newsletter, as a user property. */
    @JvmStatic
    fun setNewsletter(enabled: Boolean) {
        userProperties["Newsletter"] = enabled
        Log.i(TAG, "user property Newsletter=$enabled")
    }

    /** The signed-in user later events belong to. */
    @JvmStatic
    fun setUser(user: com.app.tgtg.model.remote.UserData) {
        userProperties["User_Id"] = user.userId
        Log.i(TAG, "user set")
    }

    /** User properties from the user and their settings, sent with later events. */
    @JvmStatic
    fun setUserProperties(user: com.app.tgtg.model.remote.UserData, settings: com.app.tgtg.model.remote.UserSettings) {
        userProperties["User_Id"] = user.userId
        userProperties["Country"] = user.countryIso
        userProperties["Push_Notifications"] = user.wantsPushNotifications()
        Log.i(TAG, "user properties set")
    }

    /** User properties given by name, sent with later events. */
    @JvmStatic
    fun setUserProperties(properties: Map<String, *>) {
        userProperties.putAll(properties)
        Log.i(TAG, "user properties ${properties.keys} set")
    }

    /** A completed login of this user. */
    @JvmStatic
    fun trackLogin(user: com.app.tgtg.model.remote.UserData) {
        userProperties["Last_Login"] = System.currentTimeMillis()
        Log.i(TAG, "login")
    }
}
