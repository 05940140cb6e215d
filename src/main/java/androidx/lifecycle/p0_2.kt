/*
 * A single class implements several unrelated callback interfaces, and each override does its own
 * small job (unwrapping a value, building a component provider, naming the installer, parsing JSON
 * into a Group) with no instance state carried between them. The only shared state is the
 * process-wide Holder.instance, which createProvider fills on first use and reuses afterwards. The
 * companion object holds independent static helpers that map integer codes to fixed names, do
 * small arithmetic or string building, and return the built-in service iterator, and none of them
 * depends on call order.
 */
package androidx.lifecycle

import android.content.Context
import android.util.JsonReader
import callbacks.ServiceProvider
import com.app.tgtg.activities.main.fragments.manufacturers.about.ManufacturerAboutActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.e_2
import com.google.firebase.FirebaseCommonRegistrar
import components.ComponentContainer
import components.ComponentRegistrar
import defaults.DefaultService
import functions.ValueFunction
import json.JsonAdapters
import lookup.Info
import model.Group
import model.ImmutableList
import providers.ComponentProvider
import providers.Holder
import providers.ProviderRegistry
import providers.ServiceMarker
import results.Response
import results.ResultCallback
import service.Service
import status.StatusCodes
import viewmodel.CreationExtras
import wrappers.Wrapper
import java.util.Arrays
import java.util.HashMap
import java.util.ServiceConfigurationError

class p0_2(value: Int) : ComponentRegistrar, ValueFunction, e_2.b_2, ServiceProvider, ProviderRegistry.ProviderEntry, JsonAdapters.JsonTypeAdapter, ResultCallback {
    constructor() : this(0)

    override fun apply(input: Any): Any {
        // Throws ClassCastException when input is not a Wrapper; otherwise returns whatever the
        // wrapper holds.
        val w = input as Wrapper<*>
        return w.unwrap()
    }

    override fun createProvider(container: ComponentContainer): Any {
        // The ServiceMarker set from the container is handed to the provider unchanged.
        val serviceMarker = container.getAll(ServiceMarker::class.java)
        // Shared holder is created lazily with double-checked locking.
        var holder = Holder.instance
        if (holder == null) {
            synchronized(Holder::class.java) {
                // Re-reading inside the lock lets a thread that lost the race reuse the winner's
                // Holder instead of replacing it.
                holder = Holder.instance
                if (holder == null) {
                    holder = Holder()
                    Holder.instance = holder
                }
            }
        }
        // Every provider built by any instance shares the same Holder.
        return ComponentProvider(serviceMarker, holder)
    }

    override fun getInstallerName(ctx: Context): String? {
        val installerPackageName = ctx.packageManager.getInstallerPackageName(ctx.packageName)
        // A null installer, meaning none is recorded, yields an empty string rather than null.
        return if (installerPackageName != null) FirebaseCommonRegistrar.b(installerPackageName) else ""
    }

    override fun getStatusCode(response: Response?): Any {
        val status = StatusCodes.DEFAULT
        return 403
    }

    override fun onError(error: Exception?) {
        // Failures are ignored.
    }

    override fun e(tab: TabLayout.g_2?) {
        val i = ManufacturerAboutActivity.STATE
    }

    override fun read(reader: JsonReader): Any {
        var builder: Group.Builder
        var name: String
        var importance: Int
        val typeAdapter = JsonAdapters.typeAdapter
        builder = Group.Builder()
        reader.beginObject()
        while (reader.hasNext()) {
            name = reader.nextName()
            // Keys may come in any order, and unknown keys are skipped, so extra fields do not
            // break parsing.
            when (name) {
                "frames" -> {
                    val frames = mutableListOf<Group.Frame>()
                    reader.beginArray()
                    while (reader.hasNext()) {
                        // readFrame must consume exactly one array element per call, or this loop
                        // falls out of step with the array.
                        frames.add(JsonAdapters.readFrame(reader))
                    }
                    reader.endArray()
                    // A repeated frames key replaces the earlier list.
                    builder.frames = ImmutableList(frames)
                }
                "importance" -> {
                    // nextInt throws if the value is not a number that fits in an int.
                    importance = reader.nextInt()
                    builder.importance = importance
                }
                "name" -> {
                    val nameValue = reader.nextString()
                    if (nameValue == null) throw NullPointerException("Null name")
                    builder.name = nameValue
                }
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        return builder.build()
    }

    companion object {
        @JvmStatic
        fun <T : ViewModel> createViewModel(
            factory: ViewModelProvider.Factory,
            modelClass: Class<T>,
            extras: CreationExtras
        ): T {
            return factory.create(modelClass)
        }

        @JvmStatic
        fun scaleAndOffset(value: Int, scale: Int, divisor: Int, offset: Int): Int {
            // Multiplies before dividing, so truncation happens once: value 7, scale 3, divisor 2,
            // offset 1 gives 21 / 2 = 10, then 11. A divisor of 0 throws ArithmeticException, and
            // value * scale can overflow Int.
            return (value * scale) / divisor + offset
        }

        @JvmStatic
        fun appendValue(sb: StringBuilder, value: Int, delimiter: Char): String {
            // The builder is changed in place, so calls accumulate: an empty builder with 5 and
            // ',' returns "5,", and then 7 gives "5,7,".
            sb.append(value)
            sb.append(delimiter)
            return sb.toString()
        }

        @JvmStatic
        fun putEntry(id: Int, name: String?, map: HashMap<String?, Info>, group: String?) {
            // Keyed by group, so a later call with the same group replaces the earlier Info, and a
            // null group is a valid key.
            map[group] = Info(id, name)
        }

        @JvmStatic
        fun getScreenName(state: Int): String {
            // Only states 1 to 3 have names, and any other value throws NullPointerException.
            return when (state) {
                1 -> "teammatching.DiscoverSeeMap"
                2 -> "teammatching.Search_Discover"
                3 -> "teammatching.SoldOutRecommendations"
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        fun getLayerTypeName(type: Int): String {
            // Codes 1 to 7 map to names, and any other code, 0 included, returns the text "null",
            // not a null reference.
            return when (type) {
                1 -> "PRE_COMP"
                2 -> "SOLID"
                3 -> "IMAGE"
                4 -> "NULL"
                5 -> "SHAPE"
                6 -> "TEXT"
                7 -> "UNKNOWN"
                else -> "null"
            }
        }

        // Returns the built-in service implementations.
        @JvmStatic
        fun loadServices(): Iterator<*> {
            try {
                return Arrays.asList<Service>(DefaultService()).iterator()
            } catch (err: Throwable) {
                // Any failure while building the list is rethrown with its message and cause kept.
                throw ServiceConfigurationError(err.message, err)
            }
        }

        @JvmStatic
        fun getAeadTemplateName(option: Int): String {
            // Only option 1 is named, and every other value gives the text "null".
            return if (option == 1) "AES256_GCM" else "null"
        }
    }
}
