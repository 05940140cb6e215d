/*
 * Confirms the server popup: takes the server at the checked radio button's index, stores its JSON
 * under "currentServer", resets ApiClient state, switches the Facebook app ID, then dismisses the
 * popup.
 */
package app.checkout.ui

import android.widget.Toast
import app.api.ApiClient
import app.gateway.local.AppSettingsManager
import com.app.tgtg.model.remote.Server

/**
 * Saves the selected server to the app settings and switches to it.
 */
internal class SaveServerSelection(
    private val holder: PopupMenuHolder
) : () -> Unit {

    override fun invoke() {
        var server: Server? = null

        holder.servers?.let {
            // Works because loadServerList gives each RadioButton its list index as ID, so ID 2
            // selects the third entry.
            server = it[holder.radioGroup!!.checkedRadioButtonId]
        }

        server?.let {
            val json = it.toJson()
            androidx.activity.l_2.c(androidx.activity.o_2.appsettings, "currentServer", json)

            // API 클라이언트 재설정
            ApiClient.instance = null
            // With instance null, loadServerList builds a fresh ApiClient on its next run.
            ApiClient.clientCache = null
            ApiClient.currentServer = it

            // 앱 ID 변경
            val appId = if (it.production) "YOUR_PRODUCTION_APP_ID" else "YOUR_DEVELOPMENT_APP_ID"
            com.facebook.FacebookSdk.setApplicationId(appId)
            AppSettingsManager.instance.appSettings = null

            Toast.makeText(
                holder.activity,
                "Welcome to ${it.name}",
                Toast.LENGTH_LONG
            ).show()
        }

        // Runs whether or not a server was saved, so the popup closes in both cases.
        holder.popupWindow!!.dismiss()
    }
}
