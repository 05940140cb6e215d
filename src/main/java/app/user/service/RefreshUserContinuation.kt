/*
 * Refreshing the user only updates the push notification setting.
 */
package app.user.service

@Suppress("unused")
internal suspend fun UserService.refreshUser(isPushNotificationsEnabled: Boolean) {
    setPushNotifications(isPushNotificationsEnabled)
}
