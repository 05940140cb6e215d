package app.login.actions

import app.user.service.UserService
import kotlinx.coroutines.CoroutineScope

/**
 * Launched by the start screen without waiting for it: with refreshStartupData set it refreshes
 * the app settings and, for a logged-in user, the user settings and item preferences; otherwise
 * only the app settings.
 */
class SplashLaunchTask(
    val activity: LoginActionComponent,
    val refreshStartupData: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (refreshStartupData) {
            UserService.refreshStartupData()
        } else {
            UserService.refreshAppSettings()
        }
    }
}
