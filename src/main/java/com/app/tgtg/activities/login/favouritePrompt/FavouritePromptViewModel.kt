package com.app.tgtg.activities.login.favouritePrompt

import androidx.lifecycle.ViewModel
import app.repository.ItemRepository

/** The prompt that offers stores to favourite: the stores come from the item repository. */
class FavouritePromptViewModel(@JvmField val itemRepository: ItemRepository) : ViewModel()
