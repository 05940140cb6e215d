/*
 * Refreshes user settings in the background. It first makes sure of session access and returns
 * quietly if that fails. A fetch that fails with HTTP 401 gets one session refresh and one retry.
 * Any other failure leaves the stored settings unchanged.
 */
package app.mainscreen

import androidx.activity.o_2
import app.session.SessionRefresher
import app.gateway.local.UserDataManager

class UserSettingsCoroutine(
    private val presenter: MainPresenter
) {
    suspend fun run() {
        try {
            SessionRefresher.ensureAccess()
        } catch (e: Exception) {
            return
        }
        try {
            val settings = try {
                presenter.userRepository.fetchUserSettings()
            } catch (e: Exception) {
                if (!o_2.isHttpError(401, e)) throw e
                // On a 401, refresh once and retry; otherwise rethrow the original error.
                if (!SessionRefresher.refreshOnUnauthorized()) throw e
                presenter.userRepository.fetchUserSettings()
            }
            // The settings are stored only after a successful fetch.
            UserDataManager.instance.setSettings(settings)
        } catch (e: Exception) {
            // Failures are ignored
        }
    }
}
