package app.filter.model

import com.app.tgtg.R

/** Diet a search can be narrowed to. */
enum class DietPreference(val labelRes: Int) {
    VEGETARIAN(R.string.generic_preference_vegetarian),
    VEGAN(R.string.generic_preference_vegan);

    companion object {
        /** Reads a saved list: preference names separated by commas; unknown names are skipped. */
        fun parseList(saved: String?): MutableList<DietPreference> =
            saved.orEmpty().split(",").mapNotNull { name -> values().find { it.name == name.trim() } }.toMutableList()
    }
}
