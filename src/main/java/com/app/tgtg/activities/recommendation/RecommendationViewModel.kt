package com.app.tgtg.activities.recommendation

import androidx.lifecycle.ViewModel
import app.repository.UserRepository

/** Recommendation preferences, read and saved through the user repository. */
class RecommendationViewModel(@JvmField val userRepository: UserRepository) : ViewModel()
