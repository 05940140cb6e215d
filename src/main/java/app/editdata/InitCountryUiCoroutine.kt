/*
 * Loads the country list through the view model and hands it, with the user's country ISO, to
 * showCountries, hiding the progress bar on either path. If loading, the ISO lookup or
 * showCountries throws, the catch repeats the display. In that case it uses the countries already
 * held by the view model and an empty ISO when none is stored.
 */
package app.editdata

import android.view.View
import kotlin.coroutines.cancellation.CancellationException
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataActivity
import com.app.tgtg.model.remote.Country
import databinding.EditDataBinding

internal class InitCountryUiCoroutine(
    private val activity: EditDataActivity,
    private val binding: EditDataBinding
) {
    suspend fun initCountryUi() {
        try {
            val countries: ArrayList<Country>? =
                activity.viewModel.loadCountries()

            binding.progressBar.visibility = View.GONE

            val safeCountries =
                countries ?: ArrayList()

            // A null ISO throws here, which sends control to the catch path with the held list.
            val userIso =
                activity.viewModel
                    .repository
                    .user
                    .countryIso!!

            activity.showCountries(
                userIso,
                safeCountries
            )
        } catch (t: Throwable) {
            // Rethrown so that cancelling the coroutine is not handled as a load failure.
            if (t is CancellationException) throw t

            binding.progressBar.visibility = View.GONE

            // Fall back to the countries the view model already holds
            val countries: ArrayList<Country>? =
                activity.viewModel
                    .countries
                    .value
                    .countries

            val safeCountries =
                countries ?: ArrayList()

            // A profile with no country shows the list with none picked.
            val userIso =
                activity.viewModel
                    .repository
                    .user
                    .countryIso.orEmpty()

            activity.showCountries(
                userIso,
                safeCountries
            )
        }
    }
}
