package app.filter.model

import com.app.tgtg.R

/** Item category a search can be narrowed to. SHOW_ALL stands for "no category chosen". */
enum class FilterCategory(val labelRes: Int) {
    SHOW_ALL(R.string.filter_category_show_all),
    MEAL(R.string.generic_category_meals),
    BAKED_GOODS(R.string.generic_category_baked_goods),
    GROCERIES(R.string.generic_category_groceries),
    OTHER(R.string.generic_category_other);

    companion object {
        /** Reads a saved list: category names separated by commas; unknown names are skipped. */
        fun parseList(saved: String?): MutableList<FilterCategory> =
            saved.orEmpty().split(",").mapNotNull { name -> values().find { it.name == name.trim() } }.toMutableList()
    }
}
