package com.app.tgtg.model.remote.user.response

import com.app.tgtg.model.remote.AppSettings
import com.app.tgtg.model.remote.UserData
import com.app.tgtg.model.remote.UserSettings

/** What the app needs right after a login. */
data class StartupData(
    var user: UserData? = null,
    var userSettings: UserSettings? = null,
    var appSettings: AppSettings? = null
)
