/*
 * Shows browse filters as a horizontal row of chips, each built from a BrowseFilterAction whose
 * click callback edits the shared defaultFilters and saves them through o_2.saveFilters.
 * rebuildItems replaces the whole list and pushes it to the FilterListAdapter. With reset true,
 * only the open-filter chip and the search toggle are kept. Otherwise the chips follow in a fixed
 * order: search text, then either the bucket name or chips for active filters plus suggestions for
 * unused ones, and finally clear-all. The three callback properties let the host react to opening,
 * clearing and search changes.
 */
package com.app.tgtg.activities.main.fragments.browse.ui.filter

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import android.app.Activity
import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.o_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.browse.filter.BrowseFilterAction
import app.browse.filter.BrowseFilterAction.ClearAllAction
import app.browse.filter.BrowseFilterAction.ComposedAction
import app.browse.filter.BrowseFilterAction.LabelledAction
import app.browse.filter.BrowseFilterAction.TitledAction
import app.browse.filter.BrowseFilterAction.ToggleAction
import app.browse.filter.FilterListSelectionHandler
import app.browse.filter.SearchFilterView
import app.gateway.local.SearchFilterDefaults.defaultFilters
import com.app.tgtg.R
import com.app.tgtg.activities.main.fragments.browse.adapters.FilterListAdapter
import app.filter.model.CollectionTimeInterval
import app.filter.model.DietPreference
import app.filter.model.FilterCategory

internal class FilterListView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs, 0) {

	/**
	 * Falls back to 0 while no adapter is attached.
	 */
	val itemCount: Int get() = adapter?.itemCount ?: 0

	var items: ArrayList<BrowseFilterAction> = arrayListOf()
	var onFilterChanged: ((orderCount: Long) -> Unit)? = null
	var onOpenFilter: (() -> Unit)? = null
	var onClearFilter: (() -> Unit)? = null

	init {
		adapter = FilterListAdapter(FilterListSelectionHandler(this))
		layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
	}
	
	fun rebuildItems(reset: Boolean) {
		items = arrayListOf<BrowseFilterAction>(
			ComposedAction("") { onOpenFilter?.invoke() },
		).also { items ->
			items.add(ToggleAction { v ->
				if (v is SearchFilterView) {
					// When an expanded search view is tapped, the keyboard is hidden. Changed text
					// is stored, saved and reported through onFilterChanged with 0, while
					// unchanged text restores the full chip row. A collapsed view rebuilds with
					// reset true, which leaves only the first two chips.
					if (v.expanded) {
						val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
						if (imm != null && context is Activity) {
							imm.hideSoftInputFromWindow((context as Activity).currentFocus?.windowToken, 0)
						}

						if (v.searchText != defaultFilters.searchText) {
							defaultFilters.searchText = v.searchText
							o_2.saveFilters(defaultFilters)
							onFilterChanged?.invoke(0)
						} else {
							rebuildItems(false)
						}
					}
					else {
						rebuildItems(true)
					}
				}
			})

			if (!reset) {
				if (defaultFilters.hasSearchText()) {
					items.add(LabelledAction(resources.getString(R.string.browse_filter_search).format(defaultFilters.searchText)) { v ->
						defaultFilters.searchText = ""
						o_2.saveFilters(defaultFilters)
					})
				}
				val filters = defaultFilters
				// getString may return null, and the nullable equals extension then yields false,
				// so a missing context shows the regular filter chips rather than the bucket chip.
				if (o_2.settings.getString("browsePageContext", null).equals("BROWSE_BUCKET", ignoreCase = false)) {
					// In bucket context the only filter chip is the bucket name, and tapping it
					// calls onClearFilter.
					items.add(LabelledAction(filters.bucketName) { onClearFilter?.invoke() })
				}
				else {
					if (filters.hideSoldOut) {
						items.add(LabelledAction(resources.getString(R.string.filter_hide_sold_out_header)) { v ->
							defaultFilters.hideSoldOut = false
							o_2.saveFilters(defaultFilters)
						})
					}
					if (filters.categories.size > 0) {
						// Adds one removable chip per selected category. Each lambda captures its
						// own category and removes it only when tapped, not during this loop.
						filters.categories.forEach { c ->
							items.add(LabelledAction(resources.getString(c.labelRes)) { v ->
								filters.categories.remove(c)
								defaultFilters.categories = filters.categories
								o_2.saveFilters(defaultFilters)
							})
						}
					}
					if (filters.dietPreferences.size > 0) {
						filters.dietPreferences.forEach { p ->
							items.add(LabelledAction(resources.getString(p.labelRes)) { v ->
								filters.dietPreferences.remove(p)
								defaultFilters.dietPreferences = filters.dietPreferences
								o_2.saveFilters(defaultFilters)
							})
						}
					}
					if (filters.hasTimeWindow()) {
						// Start and end are passed as minutes since midnight, e.g. 17:30 becomes
						// 17 * 60 + 30 = 1050. They are formatted in 12- or 24-hour style
						// according to the device setting.
						items.add(LabelledAction(CollectionTimeInterval(filters.startHour * 60 + filters.startMinute, filters.endHour * 60 + filters.endMinute, DateFormat.is24HourFormat(context)).format(), ResetTimeWindowAction))
					}
					// The try chips that follow appear only for options not yet chosen, and each
					// logs which suggestion was tapped before changing the filters.
					if (!filters.hideSoldOut) {
						items.add(TitledAction(resources.getString(R.string.browse_filter_try_prefix).format(resources.getString(R.string.filter_item_title_hide_sold_out))) { v ->
							trackFilterPreviewClick(this, "Hide_Soldout")
							defaultFilters.hideSoldOut = true
							o_2.saveFilters(defaultFilters)
						})
					}
					if (!filters.categories.contains(FilterCategory.MEAL)) {
						items.add(TitledAction(resources.getString(R.string.browse_filter_try_prefix).format(resources.getString(R.string.generic_category_meals))) { v ->
							trackFilterPreviewClick(this, "Meals")
							filters.categories.add(FilterCategory.MEAL)
							defaultFilters.categories = filters.categories
							o_2.saveFilters(defaultFilters)
						})
					}
					if (!filters.categories.contains(FilterCategory.BAKED_GOODS)) {
						items.add(TitledAction(resources.getString(R.string.browse_filter_try_prefix).format(resources.getString(R.string.generic_category_baked_goods))) { v ->
							trackFilterPreviewClick(this, "Bread_Pastry")
							filters.categories.add(FilterCategory.BAKED_GOODS)
							defaultFilters.categories = filters.categories
							o_2.saveFilters(defaultFilters)
						})
					}
					if (!filters.dietPreferences.contains(DietPreference.VEGETARIAN)) {
						items.add(TitledAction(resources.getString(R.string.browse_filter_try_prefix).format(resources.getString(R.string.generic_preference_vegetarian))) { v ->
							trackFilterPreviewClick(this, "Vegetarian")
							// Picking the vegetarian suggestion replaces any other diet
							// preferences rather than adding to them.
							filters.dietPreferences.clear()
							filters.dietPreferences.add(DietPreference.VEGETARIAN)
							defaultFilters.dietPreferences = filters.dietPreferences
							o_2.saveFilters(defaultFilters)
						})
					}
				}

				// Clear-all comes last and is added only when a filter or search text is active.
				if (defaultFilters.hasActiveFilters() || defaultFilters.hasSearchText()) {
					items.add(ClearAllAction(resources.getString(R.string.browse_filter_clear_all)) { onClearFilter?.invoke() })
				}
			}
		}
		(adapter as FilterListAdapter).let { adapter ->
			adapter.items = items
			// A full data-set change makes the RecyclerView rebind every visible chip on each
			// rebuild.
			adapter.notifyDataSetChanged()
		}
	}

	companion object {
		/**
		 * Logs the preview click, recording the suggestion name under the Type key.
		 */
		fun trackFilterPreviewClick(view: FilterListView, type: String) {
			AnalyticsTracker.instance.trackEvent(AnalyticsEvent.ACTION_FILTER_PREVIEW_CLICKED, "Type", type)
		}
	}

	/**
	 * A single stateless callback for the time-window chip, which resets the window to the whole
	 * day, 00:00 to 24:00, and saves.
	 */
	object ResetTimeWindowAction : (View) -> Unit {
		override fun invoke(v: View) {
			defaultFilters.startHour = 0
			defaultFilters.startMinute = 0
			defaultFilters.endHour = 24
			defaultFilters.endMinute = 0
			o_2.saveFilters(defaultFilters)
		}
	}
}
