/*
 * Fills the holder's radio group with one button per API environment and checks the one matching
 * the saved server. It creates ApiClient on demand, keeps the fetched entries in servers for
 * SaveServerSelection, and gives each button its list index as ID. If the list is null, no buttons
 * are added and nothing is checked.
 */
package app.checkout.ui

import android.util.TypedValue
import android.widget.RadioButton
import androidx.core.content.res.ResourcesCompat
import app.api.ApiClient
import app.util.NetworkUtils
import com.app.tgtg.R
import com.app.tgtg.model.remote.Server

/**
 * Loads the server list.
 *
 * Adds a RadioButton per API environment and checks the currently selected server.
 */
internal suspend fun PopupMenuHolder.loadServerList() {
    // Convert server list to UI
    if (ApiClient.instance == null) {
        ApiClient.instance = ApiClient(true)
    }
    servers = ApiClient.instance!!.api.getEnvironmentList()?.entries?.toMutableList()
    servers?.let { it.forEachIndexed { index, server ->
        radioGroup?.let {
            val radioButton = RadioButton(activity)
            radioButton.text = server.name
            // ID equals list index, and SaveServerSelection reads servers at the checked ID, so
            // the two must stay aligned.
            radioButton.id = index
            radioButton.setButtonDrawable(R.drawable.radio_button_background)
            radioButton.setPadding(NetworkUtils.dp(8), NetworkUtils.dp(8), NetworkUtils.dp(8), NetworkUtils.dp(8))
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            radioButton.typeface = ResourcesCompat.getFont(radioButton.context, R.font.open_sans)
                
            it.addView(radioButton)
        }
    } }

    // Set initial selection based on currently saved server
    if (ApiClient.currentServer == null) {
        // With no saved server, a default Server is what the domains are compared against.
        ApiClient.currentServer = Server()
    }
    val selectedServer = ApiClient.currentServer!!
    // Domains compare ignoring case; if several match, the last one checked stays selected, and if
    // none match nothing is checked.
    servers?.forEachIndexed { index, server ->
        if (server.domain.equals(selectedServer.domain, ignoreCase = true)) {
            radioGroup?.check(index)
        }
    }
}
