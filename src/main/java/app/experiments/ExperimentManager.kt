package app.experiments

import com.google.firebase.remoteconfig.RemoteConfigStandIn
import java.util.concurrent.ConcurrentHashMap

/**
 * A/B experiments. Their variants come from the remote config: a key-value store that answers
 * "" for a key it does not hold, as remote configs do. The remote-config service's values are
 * fetched once at the app's start (the splash). One shared instance (INSTANCE) is injected where a
 * dependency is wanted; the values themselves live in the companion.
 */
class ExperimentManager private constructor() {

    /** The config values, by key. */
    class RemoteConfig {
        private val values = ConcurrentHashMap<String, String>()

        fun getString(key: String): String = values[key] ?: ""

        fun setString(key: String, value: String) {
            values[key] = value
        }

        /** Takes the values of the remote-config service beside the server at [baseUrl]. */
        fun fetchAndActivate(baseUrl: String?) {
            values.putAll(RemoteConfigStandIn.fetch(baseUrl))
        }
    }

    companion object RemoteConfigCompanion {

        /** Key of the favourite-prompt experiment ("Prompt", "Auto_Favourite", ...). */
        private const val FAVOURITE_PROMPT = "Favourite_Prompt"

        @JvmField
        val INSTANCE: ExperimentManager = ExperimentManager()

        @JvmField
        val remoteConfig: RemoteConfig = RemoteConfig()

        @JvmField
        val config: RemoteConfig = remoteConfig

        @JvmField
        val store: RemoteConfig = remoteConfig

        /** The variant of an experiment, by its key. */
        @JvmStatic
        fun getVariant(key: String): String = remoteConfig.getString(key)

        /** The variant of the favourite-prompt experiment. */
        @JvmStatic
        fun experimentVariant(): String = getVariant(FAVOURITE_PROMPT)

        @JvmStatic
        fun currentVariant(): String = experimentVariant()

        @JvmStatic
        fun activeVariant(): String = experimentVariant()
    }
}
