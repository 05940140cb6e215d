package app.gateway.local

/** The app's settings helpers; one instance, handed where a dependency is wanted. */
object SettingsUtils
