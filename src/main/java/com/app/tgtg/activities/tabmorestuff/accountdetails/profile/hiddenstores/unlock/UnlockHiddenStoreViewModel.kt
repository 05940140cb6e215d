package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.unlock

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.gateway.local.UserDataManager
import app.repository.ItemRepository
import com.app.tgtg.model.remote.hiddenstores.request.UnlockHiddenStoreRequest
import com.app.tgtg.model.remote.hiddenstores.response.UnlockHiddenStoreResponse
import io.reactivex.Single
import app.analytics.AnalyticsTracker as EventTracker

/**
 * Holds only the injected dependencies and keeps no state of its own; [unlock] sends a code.
 */
@HiltViewModel
class UnlockHiddenStoreViewModel @Inject constructor(
    val itemRepository: ItemRepository,
    val userManager: UserDataManager,
    val tracker: EventTracker
) : ViewModel() {

    /** Asks the server to unlock the hidden store that [code] belongs to. */
    fun unlock(code: String): Single<UnlockHiddenStoreResponse> =
        itemRepository.apiService.unlockHiddenStore(UnlockHiddenStoreRequest(code))
}
