package app.manufacturer.details

import app.logging.AppLogger
import app.session.SessionRefresher
import com.app.tgtg.activities.main.fragments.manufacturers.FragmentManufacturerViewModel
import com.app.tgtg.model.remote.manufacturer.request.ManufacturerConsentRequest

suspend fun FragmentManufacturerViewModel.updateHavingManufacturerConsent() {
    // Validation runs outside the try blocks, so its failures reach the caller. Failures while
    // saving the consent are only logged, except a 401, which is retried once after a refresh.
    SessionRefresher.ensureAccess()
    try {
        try {
            userRepository.updateManufacturerUserConsent(ManufacturerConsentRequest("MANUFACTURER"))
            AppLogger.debug("userConsent saved")
        } catch (ex: Exception) {
            if (androidx.activity.o_2.isHttpError(401, ex)) {
                throw ex
            }
            AppLogger.error("error saving mnu user consent, e = " + ex.message)
        }
    } catch (ex: Exception) {
        // On a 401 the authorization is refreshed once and the request retried
        if (!androidx.activity.o_2.isHttpError(401, ex)) {
            throw ex
        }
        if (!SessionRefresher.refreshOnUnauthorized()) {
            throw ex
        }
        try {
            userRepository.updateManufacturerUserConsent(ManufacturerConsentRequest("MANUFACTURER"))
            AppLogger.debug("userConsent saved")
        } catch (retryEx: Exception) {
            AppLogger.error("error saving mnu user consent, e = " + retryEx.message)
        }
    }

}
