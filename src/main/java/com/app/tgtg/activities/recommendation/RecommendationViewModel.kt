package com.app.tgtg.activities.recommendation

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.gateway.local.UserDataManager
import app.repository.UserRepository
import com.app.tgtg.model.remote.UserItemPreferences
import filter.CollectionTimeRange
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/** Recommendation preferences, read and saved through the user repository. */
class RecommendationViewModel(@JvmField val userRepository: UserRepository) : ViewModel() {

    /** The collection times chosen, from the user's preferences (all of them while none are saved). */
    val collectionTimes: MutableSet<String> = UserDataManager.instance.getItemPreferences().collectionTimeRanges
        ?.toMutableSet() ?: CollectionTimeRange.values().map { it.name }.toMutableSet()

    /** True once the preferences were saved on the server, false when that failed. */
    val saved = MutableLiveData<Boolean>()

    /** Saves the preferences, recommendations on, with the chosen collection times. */
    fun save() {
        val current = UserDataManager.instance.getItemPreferences()
        val preferences = UserItemPreferences(true, current.itemCategories,
            ArrayList(CollectionTimeRange.values().map { it.name }.filter { it in collectionTimes }))
        viewModelScope.launch {
            saved.value = try {
                userRepository.updateItemPreferences(preferences)
                true
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.w("RecommendationViewModel", "Saving the preferences failed", e)
                false
            }
        }
    }
}
