package com.app.tgtg.model.remote

import com.app.tgtg.model.JsonParcelable
import com.app.tgtg.model.jsonParcelCreator
import java.util.Locale

/** A country the app is offered in, with its terms and privacy pages. */
data class Country(
    var iso: String = "",
    var termsUrl: String? = null,
    var privacyUrl: String? = null,
    var promptForNewOptIn: Boolean = false
) : JsonParcelable() {
    /** The country's name in the device language. */
    val displayName: String
        get() = Locale("", iso).displayCountry

    companion object {
        @JvmField
        val CREATOR = jsonParcelCreator<Country>()
    }
}
