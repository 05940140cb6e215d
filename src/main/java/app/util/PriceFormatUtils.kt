package app.util

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import java.text.NumberFormat
import java.util.Locale

/**
 * Unit and number formatting that follows the user's country: distances in miles where miles
 * are the road unit, kilometres elsewhere.
 */
object PriceFormatUtils {

    /** The styled attributes of DiscoverLocationView (its view type at index 0). */
    @JvmField
    val DISCOVER_LOCATION_VIEW_ATTRS: IntArray = com.app.tgtg.R.styleable.DiscoverLocationView

    private const val KM_PER_MILE = 1.609344

    /** Countries whose road distances are in miles. */
    private val MILES_COUNTRIES = setOf("US", "GB", "LR", "MM")

    @Volatile
    private var locale: Locale = Locale.getDefault()

    /** Re-reads the locale from the context's configuration. */
    @JvmStatic
    fun refresh(context: Context) {
        val locales = context.resources.configuration.locales
        locale = if (locales.isEmpty) Locale.getDefault() else locales[0]
    }

    /** Forgets the cached locale (on logout) and reads it again. */
    @JvmStatic
    fun clearAllData(context: Context) {
        locale = Locale.getDefault()
        refresh(context)
    }

    @JvmStatic
    fun isImperial(): Boolean = locale.country.uppercase(Locale.ROOT) in MILES_COUNTRIES

    @JvmStatic
    fun isImperialUnits(): Boolean = isImperial()

    @JvmStatic
    fun usesMiles(): Boolean = isImperial()

    /** Kilometres to the user's unit. */
    @JvmStatic
    fun convertDistance(km: Double): Double = if (isImperial()) km / KM_PER_MILE else km

    /** A number with at most one decimal, in the user's locale. */
    @JvmStatic
    fun formatNumber(value: Double): String {
        val format = NumberFormat.getNumberInstance(locale)
        format.maximumFractionDigits = 1
        format.minimumFractionDigits = 0
        return format.format(value)
    }

    /** A distance given in km, in the user's unit with its symbol, e.g. "1.2 km" or "0.7 mi". */
    @JvmStatic
    fun formatDistance(km: Double): String =
        formatNumber(convertDistance(km)) + if (isImperial()) " mi" else " km"

    /** A short vibration as touch feedback. */
    @JvmStatic
    fun vibrateAction(context: Context) {
        val vibrator = context.getSystemService(Vibrator::class.java) ?: return
        if (vibrator.hasVibrator()) {
            vibrator.vibrate(VibrationEffect.createOneShot(20L, VibrationEffect.DEFAULT_AMPLITUDE))
        }
    }
}
