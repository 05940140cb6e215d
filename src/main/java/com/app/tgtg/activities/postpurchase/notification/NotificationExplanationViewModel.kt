package com.app.tgtg.activities.postpurchase.notification

import androidx.lifecycle.ViewModel
import app.repository.UserRepository

/** The screen that explains notifications after a purchase; the choice goes to the user repository. */
class NotificationExplanationViewModel(@JvmField val userRepository: UserRepository) : ViewModel()
