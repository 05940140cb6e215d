package androidx.activity

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import app.filter.model.FilterState
import app.payments.PendingPayment
import app.util.FavStatusHelper
import app.views.SafeClickListener
import com.app.tgtg.model.ModelJson
import com.app.tgtg.model.remote.user.response.Impact
import com.app.tgtg.model.remote.user.requests.UserAddress
import com.google.gson.JsonObject
import retrofit2.HttpException

/**
 * The app's top-level state: its preference files, opened once by [init] with the application
 * context, and small helpers. Each file has one SharedPreferences object, whatever name reads it.
 */
object o_2 {

    /** settings: the signed-in user's data and tokens, and the cached app settings. */
    lateinit var settings: SharedPreferences

    /** usersettings: per-user flags, keyed by user id. */
    lateinit var usersettings: SharedPreferences

    /** appsettings: flags of the app itself (server, login in progress, dismissed cards). */
    lateinit var appsettings: SharedPreferences

    /** filterPreferences: the search filters of each user. */
    lateinit var filterPreferences: SharedPreferences

    /** Opens the preference files; the application calls it once before anything reads them. */
    @JvmStatic
    fun init(context: Context) {
        val app = context.applicationContext ?: context
        settings = app.getSharedPreferences("settings", Context.MODE_PRIVATE)
        usersettings = app.getSharedPreferences("usersettings", Context.MODE_PRIVATE)
        appsettings = app.getSharedPreferences("appsettings", Context.MODE_PRIVATE)
        filterPreferences = app.getSharedPreferences("filterPreferences", Context.MODE_PRIVATE)
    }

    /** The user's privacy choices, as the consent screen stored them in appsettings. */
    @JvmStatic
    fun loadConsent(): app.consent.model.ConsentState = app.consent.model.ConsentState(
        appsettings.getBoolean("consentGiven", false),
        appsettings.getBoolean("consentBasicData", false),
        appsettings.getBoolean("consentMarketingData", false),
        appsettings.getLong("consentGivenAt", 0L),
        appsettings.getLong("consentChangedAt", 0L)
    )

    /** Stores the user's privacy choices where [loadConsent] reads them. */
    @JvmStatic
    fun saveConsent(consent: app.consent.model.ConsentState) {
        appsettings.edit()
            .putBoolean("consentGiven", consent.b)
            .putBoolean("consentBasicData", consent.c)
            .putBoolean("consentMarketingData", consent.d)
            .putLong("consentGivenAt", consent.e)
            .putLong("consentChangedAt", consent.f)
            .apply()
    }

    /** True when the throwable is an HTTP error answer with this status code. */
    @JvmStatic
    fun isHttpError(code: Int, t: Throwable?): Boolean = t is HttpException && t.code() == code

    /** The hub itself, for callers that keep it as their settings object. */
    @JvmStatic
    val instance: o_2
        get() = this

    /** The signed-in user's id, as the user store keeps it in settings; per-user keys start with it. */
    private fun userId(): String? = settings.getString("currentUserId", null)

    /** usersettings, the file of per-user flags. */
    @JvmStatic
    fun userFlags(): SharedPreferences = usersettings

    /** True when the user's settings (userSettingsJson) name a store of their own (myStoreUrl). */
    @JvmStatic
    fun hasOwnStore(): Boolean {
        val json = settings.getString("userSettingsJson", null) ?: return false
        val url = ModelJson.gson.fromJson(json, JsonObject::class.java)?.get("myStoreUrl")
        return url != null && !url.isJsonNull && url.asString.isNotEmpty()
    }

    /** When the newsletter opt-in prompt was last shown (0: never). */
    @JvmStatic
    fun newsletterOptInPromptedAt(): Long = settings.getLong("${userId()}_newsletterOptInPromptedAt", 0L)

    /** When the push notification opt-in prompt was last shown (0: never). */
    @JvmStatic
    fun pushOptInPromptedAt(): Long = settings.getLong("${userId()}_pushOptInPromptedAt", 0L)

    @JvmStatic
    fun setNewsletterOptInPromptedAt(timestamp: Long) = settings.edit().putLong("${userId()}_newsletterOptInPromptedAt", timestamp).apply()

    @JvmStatic
    fun setPushOptInPromptedAt(timestamp: Long) = settings.edit().putLong("${userId()}_pushOptInPromptedAt", timestamp).apply()

    /** Whether the newsletter opt-in prompt has been seen. */
    @JvmStatic
    fun isNewsletterOptInSeen(): Boolean = settings.getBoolean("${userId()}_newsletterOptInSeen", false)

    /** Whether the push notification opt-in prompt has been seen. */
    @JvmStatic
    fun isPushOptInSeen(): Boolean = settings.getBoolean("${userId()}_pushOptInSeen", false)

    @JvmStatic
    fun setNewsletterOptInSeen(seen: Boolean) = settings.edit().putBoolean("${userId()}_newsletterOptInSeen", seen).apply()

    @JvmStatic
    fun setPushOptInSeen(seen: Boolean) = settings.edit().putBoolean("${userId()}_pushOptInSeen", seen).apply()

    /** The payment left with a payment provider, or one with timestamp 0 when none is pending. */
    @JvmStatic
    fun pendingPayment(): PendingPayment = PendingPayment(
        settings.getLong("pendingPaymentTimestamp", 0L),
        settings.getString("pendingPaymentId", null),
        settings.getString("pendingPaymentReturnUrl", null),
        settings.getString("pendingPaymentItemId", "") ?: ""
    )

    /** Sets a click action that lets one tap through and ignores the taps of the next second. */
    @JvmStatic
    fun setSafeOnClickListener(view: View, fn: (View) -> Unit) {
        view.setOnClickListener(SafeClickListener(fn))
    }

    /** Runs [onBackPressed] on back while [owner] is started (the dispatcher's addCallback). */
    @JvmStatic
    fun addOnBackPressed(dispatcher: OnBackPressedDispatcher, owner: androidx.lifecycle.LifecycleOwner, onBackPressed: (OnBackPressedCallback) -> Unit) {
        dispatcher.addCallback(owner) { onBackPressed(this) }
    }

    /** Shows the view, or hides it without keeping its space. */
    @JvmStatic
    fun setVisibleOrGone(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Sets the view's top and/or bottom padding: a set bit in [mask] keeps that side as it is
     * (bit 1 top, bit 3 bottom; bits 0 and 2, left and right, are always kept).
     */
    @JvmStatic
    fun updateVerticalPadding(view: View, top: Int, bottom: Int, mask: Int) {
        view.setPadding(
            view.paddingLeft,
            if (mask and 2 != 0) view.paddingTop else top,
            view.paddingRight,
            if (mask and 8 != 0) view.paddingBottom else bottom
        )
    }

    /** True when the text or the list is there and not empty. */
    @JvmStatic
    fun isNotNullOrEmpty(text: CharSequence?): Boolean = !text.isNullOrEmpty()

    @JvmStatic
    fun isNotNullOrEmpty(list: Collection<*>?): Boolean = !list.isNullOrEmpty()

    /** Miles to kilometres. */
    @JvmStatic
    fun milesToKm(miles: Double): Double = miles * 1.609344

    /** The search radius the user picked (km), 0.0 when none; stored as the raw bits of a double. */
    @JvmStatic
    fun customRadius(): Double = java.lang.Double.longBitsToDouble(
        usersettings.getLong("${userId()}_customSelectedRadiusLong", 0.0.toBits())
    )

    @JvmStatic
    fun setCustomRadius(radius: Double) = usersettings.edit().putLong("${userId()}_customSelectedRadiusLong", radius.toBits()).apply()

    /** The saved latitude of the user's location, 0.0 when none. */
    @JvmStatic
    fun savedLatitude(): Double = java.lang.Double.longBitsToDouble(usersettings.getLong("${userId()}_latitude", 0.0.toBits()))

    /** The saved longitude of the user's location, 0.0 when none. */
    @JvmStatic
    fun savedLongitude(): Double = java.lang.Double.longBitsToDouble(usersettings.getLong("${userId()}_longitude", 0.0.toBits()))

    /** Which location discover uses: "Your location", "Selected location" or "No selected location". */
    @JvmStatic
    fun locationMode(): String = usersettings.getString("${userId()}_locationMode", "Your location") ?: "Your location"

    @JvmStatic
    fun setLocationMode(mode: String) = usersettings.edit().putString("${userId()}_locationMode", mode).apply()

    /** Marks that the favourites changed, so discover loads afresh. */
    @JvmStatic
    fun setFavoritesChanged(changed: Boolean) = appsettings.edit().putBoolean("hasFavoritesChanged", changed).apply()

    /** The auto-favourite status stored in usersettings under "AutoFavStatus". */
    @JvmStatic
    fun autoFavStatus(): Int = FavStatusHelper.statuses(5)[usersettings.getInt("AutoFavStatus", 0)]

    /** The ids of the cards the user stored without biometrics. */
    @JvmStatic
    fun cardIdsWithoutBiometrics(): List<String> =
        userFlags().getString("${userId()}_storeCardNoBio", null)?.split(",")?.filter { it.isNotEmpty() } ?: emptyList()

    /** A deleted card leaves the user's list of cards stored without biometrics. */
    @JvmStatic
    fun dropCardWithoutBiometrics(cardId: String) = dropCard("_storeCardNoBio", cardId)

    /** A deleted card leaves the user's list of cards paid with biometrics. */
    @JvmStatic
    fun dropCardWithBiometrics(cardId: String?) = dropCard("_storeCardBio", cardId)

    /** A deleted card leaves the user's list of cards already offered biometrics. */
    @JvmStatic
    fun dropCardBiometricsOffered(cardId: String?) = dropCard("_storeCardBioOffered", cardId)

    private fun dropCard(key: String, cardId: String?) {
        val ids = userFlags().getString(userId() + key, null)?.split(",") ?: return
        userFlags().edit().putString(userId() + key, ids.filter { it.isNotEmpty() && it != cardId }.joinToString(",")).apply()
    }

    /** The user's impact as last fetched, or an empty one. */
    @JvmStatic
    fun impact(): Impact = usersettings.getString("${userId()}_impact", null)
        ?.let { ModelJson.gson.fromJson(it, Impact::class.java) } ?: Impact()

    @JvmStatic
    fun saveImpact(impact: Impact) = usersettings.edit().putString("${userId()}_impact", ModelJson.gson.toJson(impact)).apply()

    /** The delivery address the user last saved at checkout, or an empty one. */
    @JvmStatic
    fun savedAddress(): UserAddress = usersettings.getString("${userId()}_userAddress", null)
        ?.let { ModelJson.gson.fromJson(it, UserAddress::class.java) } ?: UserAddress()

    @JvmStatic
    fun saveAddress(address: UserAddress) =
        usersettings.edit().putString("${userId()}_userAddress", ModelJson.gson.toJson(address)).apply()

    /** Saves the search filters where SearchFilterDefaults reads them. */
    @JvmStatic
    fun saveFilters(filters: FilterState) {
        val id = userId()
        filterPreferences.edit()
            .putBoolean("${id}availablePurchases", filters.hideSoldOut)
            .putInt("${id}_pickup_time_hour_start", filters.startHour)
            .putInt("${id}_pickup_time_minute_start", filters.startMinute)
            .putInt("${id}_pickup_time_hour_end", filters.endHour)
            .putInt("${id}_pickup_time_minute_end", filters.endMinute)
            .putString("${id}_item_categories", filters.categories.joinToString(",") { it.name })
            .putString("${id}_diet_preferences", filters.dietPreferences.joinToString(",") { it.name })
            .putString("${id}searchtext", filters.searchText)
            .apply()
    }

    /** The favourites widget's last answer, as DraneLorRepository stored it; null when none is. */
    @JvmStatic
    fun cachedFavouriteWidget(): com.app.tgtg.model.remote.widgets.response.FavouriteWidgetResponse? =
        usersettings.getString("${userId()}_draneLorData", null)?.let {
            ModelJson.gson.fromJson(it, com.app.tgtg.model.remote.widgets.response.FavouriteWidgetResponse::class.java)
        }
}
