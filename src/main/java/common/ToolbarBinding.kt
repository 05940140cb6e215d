package common

import app.repository.ItemRepository

/**
 * The experiment variants a toolbar's layout depends on, by experiment number: 2 is the discover
 * experiment (its variant may carry "Show_Search"). Other numbers have none.
 */
class ToolbarBinding {
    fun getVariant(experiment: Int): String? = when (experiment) {
        2 -> ItemRepository.getDiscoverExperiment()
        else -> null
    }
}
