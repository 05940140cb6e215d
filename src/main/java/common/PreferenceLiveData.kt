/*
 * Exposes one SharedPreferences key as LiveData. The base class reads the value when an observer
 * becomes active and listens for changes only while observed, and each subclass supplies just the
 * typed read. A change made while nothing observes is picked up by the fresh read on the next
 * onActive.
 */
package common

import android.content.SharedPreferences
import androidx.lifecycle.LiveData

/**
 * The value stored under key in preferences, as LiveData: it holds the current value while
 * observed and follows every change of that key.
 */
abstract class PreferenceLiveData<T>(
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: T
) : LiveData<T>() {

    /**
     * Held in a field because preferences keep registered listeners only weakly. Every key's
     * change reaches it, so it filters on key, and it reads the value anew because the callback
     * names only the key.
     */
    private val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
        if (changedKey == key) value = read(preferences, key, defaultValue)
    }

    protected abstract fun read(preferences: SharedPreferences, key: String, defaultValue: T): T

    override fun onActive() {
        super.onActive()
        // Read before registering, so a new observer gets the current value at once.
        value = read(preferences, key, defaultValue)
        preferences.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun onInactive() {
        preferences.unregisterOnSharedPreferenceChangeListener(listener)
        super.onInactive()
    }
}

class StringPreferenceLiveData(preferences: SharedPreferences, key: String, defaultValue: String) :
    PreferenceLiveData<String>(preferences, key, defaultValue) {
    override fun read(preferences: SharedPreferences, key: String, defaultValue: String): String =
        preferences.getString(key, defaultValue) ?: defaultValue
}

class LongPreferenceLiveData(preferences: SharedPreferences, key: String, defaultValue: Long) :
    PreferenceLiveData<Long>(preferences, key, defaultValue) {
    override fun read(preferences: SharedPreferences, key: String, defaultValue: Long): Long =
        preferences.getLong(key, defaultValue)
}
