/*
 * Holds one untyped state object whose type depends on the constructor that built it, and its
 * methods cast that state as needed. Used as a map keyed by access-token/app pairs, the state
 * collects per-key session event states, which the synchronized methods fill, count and list. The
 * Task continuation turns a registration Bundle into a token string or an IOException.
 */
package viewmodel

import analyticsconnector.AnalyticsConnector
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.activity.AppEventsUtils
import appevents.AccessTokenAppIdPair
import appevents.AppEvent
import appevents.PersistedEvents
import appevents.SessionEventsState
import attribution.AttributionIdentifiers
import concurrent.TaskRunner
import connection.RealConnectionPool
import crashlytics.AppExceptionEventRecorder
import crashshield.CrashShield
import facebook.FacebookSdk
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.util.Collections
import java.util.concurrent.TimeUnit
import tasks.Continuation
import tasks.Task

class TokenEventHelper : AppExceptionEventRecorder, Continuation<Any?, Any?> {

    /**
     * This must be a HashMap for the map methods and an AnalyticsConnector for
     * recordAppExceptionEvent, because any other type throws ClassCastException at the cast.
     */
    var state: Any? = null

    constructor(state: Any?) {
        this.state = state
    }

    constructor(kind: Int) {
        when (kind) {
            2 -> {
                // main-thread handler whose messages are not synchronized with vsync
                val mainLooper = Looper.getMainLooper()
                val handler: Handler
                // Before API 28, the (Looper, Callback, boolean) constructor is reached by
                // reflection, with true as the last argument.
                if (Build.VERSION.SDK_INT >= 28) {
                    handler = Handler.createAsync(mainLooper)
                } else {
                    // InvocationTargetException is caught first because it is itself a
                    // ReflectiveOperationException, so swapping the two catches would skip the
                    // unwrapping.
                    handler = try {
                        Handler::class.java
                            .getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
                            .newInstance(mainLooper, null, true)
                    } catch (e: InvocationTargetException) {
                        val cause = e.cause
                        if (cause is RuntimeException) {
                            throw cause
                        }
                        if (cause is Error) {
                            throw cause
                        }
                        throw RuntimeException(cause)
                    } catch (e: ReflectiveOperationException) {
                        // If the constructor can't be found or called, it falls back to a plain
                        // Handler on the main looper.
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                        Handler(mainLooper)
                    }
                }
                state = handler
            }
            3 -> state = Collections.emptySet<Any?>()
            4 -> state = HashMap<Any?, Any?>()
            8 -> {
                // state stays null
            }
            10 -> initConnectionPool(TimeUnit.MINUTES)
            else -> state = ArrayList<Any?>()
        }
    }

    constructor(timeUnit: TimeUnit) {
        initConnectionPool(timeUnit)
    }

    constructor()

    private fun initConnectionPool(timeUnit: TimeUnit) {
        state = RealConnectionPool(TaskRunner.INSTANCE, timeUnit)
    }

    /**
     * Holds the same lock that getOrCreateState takes, and because the lock is reentrant, the call
     * inside the loop does not block.
     */
    @Synchronized
    fun dispatchEvents(eventsToDispatch: PersistedEvents?) {
        if (eventsToDispatch == null) {
            return
        }
        var entries: Set<Map.Entry<AccessTokenAppIdPair, List<AppEvent>>>? = null
        // When CrashShield already flags the batch, or reading it throws, entries stays null and
        // the method returns without dispatching.
        if (!CrashShield.isCrashing(eventsToDispatch)) {
            try {
                entries = eventsToDispatch.events.entries
            } catch (e: Throwable) {
                CrashShield.onThrowable(eventsToDispatch, e)
            }
        }
        for ((key, value) in entries ?: return) {
            // Keys whose state can't be created are skipped, and their events are dropped.
            val eventsState = getOrCreateState(key) ?: continue
            for (event in value) {
                eventsState.addEvent(event)
            }
        }
    }

    override fun then(task: Task<Any?>): Any? {
        val bundle = task.getResult(IOException::class.java) as Bundle?
            ?: throw IOException("SERVICE_NOT_AVAILABLE")
        // The result is registration_id, falling back to unregistered. Only when both are missing
        // is error checked: RST maps to INSTANCE_ID_RESET, any other error text is thrown as it
        // is, and no error at all becomes SERVICE_NOT_AVAILABLE.
        var string = bundle.getString("registration_id")
        if (string == null) {
            string = bundle.getString("unregistered")
            if (string == null) {
                val error = bundle.getString("error")
                if ("RST" == error) {
                    throw IOException("INSTANCE_ID_RESET")
                }
                if (error != null) {
                    throw IOException(error)
                }
                Log.w("FirebaseInstanceId", "Unexpected response: $bundle", Throwable())
                throw IOException("SERVICE_NOT_AVAILABLE")
            }
        }
        return string
    }

    @Synchronized
    fun totalSize(): Int {
        var result = 0
        @Suppress("UNCHECKED_CAST")
        for (eventsState in (state as HashMap<AccessTokenAppIdPair, SessionEventsState>).values) {
            // Each size is read under that state's own lock, and a flagged or throwing state
            // counts as 0, so states with 3 and 5 events plus one failing state total 8.
            val size = synchronized(eventsState) {
                if (CrashShield.isCrashing(eventsState)) {
                    0
                } else {
                    try {
                        eventsState.accumulatedEvents.size
                    } catch (e: Throwable) {
                        CrashShield.onThrowable(eventsState, e)
                        0
                    }
                }
            }
            result += size
        }
        return result
    }

    @Synchronized
    fun getOrCreateState(key: AccessTokenAppIdPair?): SessionEventsState? {
        @Suppress("UNCHECKED_CAST")
        val stateMap = state as HashMap<AccessTokenAppIdPair?, SessionEventsState>
        var eventsState = stateMap[key]
        // A missing state is built from the attribution identifiers. When those identifiers are
        // null, nothing is stored and null is returned.
        if (eventsState == null) {
            val context: Context = FacebookSdk.getApplicationContext()
            val identifiers = AttributionIdentifiers.getAttributionIdentifiers(context)
            if (identifiers != null) {
                eventsState = SessionEventsState(identifiers, AppEventsUtils.getAnonymousAppDeviceGuid(context))
            }
        }
        if (eventsState == null) {
            return null
        }
        stateMap[key] = eventsState
        return eventsState
    }

    @Synchronized
    fun getStateKeys(): MutableSet<AccessTokenAppIdPair>? {
        // Returns the map's live key view, so removing a key here also removes its state.
        @Suppress("UNCHECKED_CAST")
        return (state as HashMap<AccessTokenAppIdPair, *>).keys
    }

    override fun recordAppExceptionEvent(bundle: Bundle?) {
        (state as AnalyticsConnector).logEvent("clx", "_ae", bundle)
    }
}
