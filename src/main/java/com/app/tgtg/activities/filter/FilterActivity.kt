/*
 * Lets the user edit search filters on one screen: hide sold out, food categories, one diet
 * preference and a collection-time window. onCreate loads SearchFilterDefaults.defaultFilters into
 * the view model, builds the category and diet rows from it, and wires click handlers and LiveData
 * observers. Each bind method reads a FilterState and only updates views, so any change to
 * viewModel.filters needs the matching bind call or a LiveData post before the screen shows it.
 * finishWithResult closes the screen. With RESULT_OK it stores the edited filters as the new
 * defaults; with RESULT_CANCELED it leaves the defaults as they were.
 */
package com.app.tgtg.activities.filter

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.o_2
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatCheckBox
import com.app.tgtg.activities.BaseActivity
import com.app.tgtg.R
import app.filter.views.SecondCategoryToggleClick as BakedGoodsToggleClick
import app.filter.views.CategoryItemView
import app.filter.views.CategoryToggleClick
import app.filter.views.ClearCategoriesClick
import app.filter.views.ClearDietClick
import app.filter.views.FilterOptionView
import app.filter.views.FilterViewModel
import app.filter.views.ThirdCategoryToggleClick as GroceriesToggleClick
import filterui.HideSoldOutChangeListener
import app.filter.views.OpenTimePickerClick
import app.filter.views.FourthCategoryToggleClick as OtherToggleClick
import app.filter.views.ResetTimeClick
import app.filter.views.VeganClick
import app.filter.views.VegetarianClick
import app.filter.model.CollectionTimeInterval
import app.filter.model.DietPreference
import app.filter.model.FilterCategory
import app.filter.model.FilterState
import app.gateway.local.SearchFilterDefaults
import app.util.NetworkUtils as InsetUtils

class FilterActivity : BaseActivity() {

    /**
     * Scoped to this activity by viewModels(); its filters property is the working FilterState
     * that every handler below reads and changes.
     */
    val viewModel: FilterViewModel by viewModels()

    /**
     * These row views are assigned in onCreate, so the bind methods that read them must not run
     * before onCreate has built them.
     */
    lateinit var noneView: FilterOptionView
    lateinit var vegetarianView: FilterOptionView
    lateinit var veganView: FilterOptionView

    lateinit var showAllView: CategoryItemView
    lateinit var breadView: CategoryItemView
    lateinit var mealsView: CategoryItemView
    lateinit var groceriesView: CategoryItemView
    lateinit var otherView: CategoryItemView

    /**
     * Created enabled, so system back always goes through here and cancels without saving, the
     * same as the close button.
     */
    val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finishWithResult(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.filter_view)

        onBackPressedDispatcher.addCallback(backPressCallback)

        // Edits go to this working object. defaultFilters is reassigned only when the user
        // applies, in finishWithResult(true).
        viewModel.filters = SearchFilterDefaults.defaultFilters.deepCopy()

        bindHideSoldOut(viewModel.filters)
        findViewById<AppCompatCheckBox>(R.id.cbHideSoldOut)!!.setOnCheckedChangeListener(HideSoldOutChangeListener(this, 0))

        // Show all is checked only while no category is selected, so it mirrors an empty category
        // set rather than being a category of its own.
        showAllView = CategoryItemView(
            context = this,
            category = FilterCategory.SHOW_ALL,
            iconRes = -1,
            isSelected = viewModel.filters.categories.isEmpty()
        )
        o_2.setSafeOnClickListener(showAllView, ClearCategoriesClick(this))

        mealsView = CategoryItemView(
            context = this,
            category = FilterCategory.MEAL,
            iconRes = R.drawable.ic_filter_meals,
            isSelected = viewModel.filters.categories.contains(FilterCategory.MEAL)
        )
        o_2.setSafeOnClickListener(mealsView, CategoryToggleClick(this))

        breadView = CategoryItemView(
            context = this,
            category = FilterCategory.BAKED_GOODS,
            iconRes = R.drawable.ic_filter_croissant,
            isSelected = viewModel.filters.categories.contains(FilterCategory.BAKED_GOODS)
        )
        o_2.setSafeOnClickListener(breadView, BakedGoodsToggleClick(this))

        groceriesView = CategoryItemView(
            context = this,
            category = FilterCategory.GROCERIES,
            iconRes = R.drawable.ic_filter_groceries,
            isSelected = viewModel.filters.categories.contains(FilterCategory.GROCERIES)
        )
        o_2.setSafeOnClickListener(groceriesView, GroceriesToggleClick(this))

        otherView = CategoryItemView(
            context = this,
            category = FilterCategory.OTHER,
            iconRes = R.drawable.ic_filter_other,
            isSelected = viewModel.filters.categories.contains(FilterCategory.OTHER)
        )
        o_2.setSafeOnClickListener(otherView, OtherToggleClick(this))

        // The order of these addView calls sets the order of the rows on screen.
        findViewById<LinearLayout>(R.id.categoryContent)!!.also {
            it.addView(showAllView)
            it.addView(mealsView)
            it.addView(breadView)
            it.addView(groceriesView)
            it.addView(otherView)
        }

        // None is selected when neither VEGETARIAN nor VEGAN is in the set, matching the rule in
        // bindDietPreferences.
        noneView = FilterOptionView(
            context = this,
            title = R.string.filter_item_diet_preferences_default,
            icon = -1,
            isSelected = !viewModel.filters.dietPreferences.contains(DietPreference.VEGETARIAN) &&
                !viewModel.filters.dietPreferences.contains(DietPreference.VEGAN)
        )
        o_2.setSafeOnClickListener(noneView, ClearDietClick(this))

        vegetarianView = FilterOptionView(
            context = this,
            title = R.string.generic_preference_vegetarian,
            icon = R.drawable.ic_filter_vegetarian,
            isSelected = viewModel.filters.dietPreferences.contains(DietPreference.VEGETARIAN)
        )
        o_2.setSafeOnClickListener(vegetarianView, VegetarianClick(this))

        veganView = FilterOptionView(
            context = this,
            title = R.string.generic_preference_vegan,
            icon = R.drawable.ic_filter_vegan,
            isSelected = viewModel.filters.dietPreferences.contains(DietPreference.VEGAN)
        )
        o_2.setSafeOnClickListener(veganView, VeganClick(this))

        findViewById<LinearLayout>(R.id.dietPreferenceContent)!!.also {
            it.addView(noneView)
            it.addView(vegetarianView)
            it.addView(veganView)
        }

        bindCollectionTime(viewModel.filters)
        o_2.setSafeOnClickListener(findViewById<TextView>(R.id.collectionTimeFrame)!!, OpenTimePickerClick(this))
        o_2.setSafeOnClickListener(findViewById<ImageView>(R.id.clearCollectionTime)!!, ResetTimeClick(this))

        // Each observer rebinds one section from the FilterState it receives. They are registered
        // after every row view exists, because the bind methods read those fields.
        viewModel.sortLiveData.observe(this) { filter ->
            bindHideSoldOut(filter)
        }

        viewModel.filterLiveData.observe(this) { filter ->
            bindCategories(filter)
        }

        viewModel.categoryLiveData.observe(this) { filter ->
            bindDietPreferences(filter)
        }

        viewModel.timeLiveData.observe(this) { filter ->
            bindCollectionTime(filter)
        }

        addDisposable(
            insetsSource().subscribe { insets ->
                // Apply the inset to the toolbar; the remaining sides keep their defaults
                o_2.updateVerticalPadding(findViewById<LinearLayout>(R.id.toolbar)!!, insets.top, 0, 13)
                InsetUtils.applyBottomInset(findViewById<Button>(R.id.btnPositive)!!, insets.bottom)
            }
        )

        o_2.setSafeOnClickListener(findViewById<Button>(R.id.btnPositive)!!) {
            finishWithResult(true)
        }

        o_2.setSafeOnClickListener(findViewById<TextView>(R.id.clearButton)!!) {
            // Replacing the object does not refresh any view, so all four sections are rebound by
            // hand right after.
            viewModel.filters = FilterState(false)

            bindHideSoldOut(viewModel.filters)
            bindCategories(viewModel.filters)
            bindDietPreferences(viewModel.filters)
            bindCollectionTime(viewModel.filters)
        }

        o_2.setSafeOnClickListener(findViewById<ImageButton>(R.id.closeButton)!!) {
            finishWithResult(false)
        }

        // Records one screen event each time the activity is created.
        AnalyticsTracker.instance.track(AnalyticsEvent.SCREEN_FILTER, null)
    }

    override fun onDestroy() {
        // The callback was added without a lifecycle owner, so it is removed from the dispatcher
        // here explicitly.
        backPressCallback.remove()
        super.onDestroy()
    }

    /**
     * Flips membership of the row's category. For example, selecting MEAL on an empty set gives
     * {MEAL} and unchecks Show all; clicking MEAL again empties the set and rechecks Show all.
     */
    fun toggleCategory(view: CategoryItemView) {
        if (viewModel.filters.categories.contains(view.category)) {
            viewModel.filters.categories.remove(view.category)
        } else {
            viewModel.filters.categories.add(view.category)
        }
        bindCategories(viewModel.filters)
    }

    fun selectDietPreference(preference: DietPreference?) {
        // Clearing first keeps at most one preference in the set. A null preference leaves it
        // empty, which selects None.
        viewModel.filters.dietPreferences.clear()
        if (preference != null) {
            viewModel.filters.dietPreferences.add(preference)
        }
        bindDietPreferences(viewModel.filters)
    }

    fun bindCollectionTime(filters: FilterState) {
        // Start and end are compared in minutes since midnight, and 00:00 to 24:00 (0 and 1440)
        // counts as no time filter. For example, 17:30 to 19:00 gives 1050 and 1140, which are
        // formatted in 12 or 24 hour style as the device is set.
        if (filters.startHour * 60 + filters.startMinute == 0 && filters.endHour * 60 + filters.endMinute == 24 * 60) {
            findViewById<TextView>(R.id.collectionTime)!!.text = resources.getString(R.string.filter_collection_time_default)
            // The clear icon is hidden only for the full-day window, since resetting would change
            // nothing.
            findViewById<ImageView>(R.id.clearCollectionTime)!!.visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.collectionTime)!!.text = CollectionTimeInterval(
                startMinutes = filters.startHour * 60 + filters.startMinute,
                endMinutes = filters.endHour * 60 + filters.endMinute,
                is24HourFormat = DateFormat.is24HourFormat(this)
            ).format()
            findViewById<ImageView>(R.id.clearCollectionTime)!!.visibility = View.VISIBLE
        }
    }

    fun bindDietPreferences(filters: FilterState) {
        // Preferences other than VEGETARIAN and VEGAN in the set do not affect the None row.
        noneView.applySelectedState(!filters.dietPreferences.contains(DietPreference.VEGETARIAN) && !filters.dietPreferences.contains(DietPreference.VEGAN))
        vegetarianView.applySelectedState(filters.dietPreferences.contains(DietPreference.VEGETARIAN))
        veganView.applySelectedState(filters.dietPreferences.contains(DietPreference.VEGAN))
    }

    fun bindCategories(filters: FilterState) {
        // Mirrors toggleCategory: Show all is checked exactly when the set is empty, and each
        // other row is checked when its category is in the set.
        showAllView.setChecked(filters.categories.isEmpty())
        mealsView.setChecked(filters.categories.contains(FilterCategory.MEAL))
        breadView.setChecked(filters.categories.contains(FilterCategory.BAKED_GOODS))
        groceriesView.setChecked(filters.categories.contains(FilterCategory.GROCERIES))
        otherView.setChecked(filters.categories.contains(FilterCategory.OTHER))
    }

    fun bindHideSoldOut(filters: FilterState) {
        findViewById<AppCompatCheckBox>(R.id.cbHideSoldOut)!!.setChecked(filters.hideSoldOut)
    }

    fun finishWithResult(applyFilters: Boolean) {
        // This setting is written on every exit, whether or not the filters are applied.
        o_2.settings.edit().putString("browsePageContext", "BROWSE_SEARCH").apply()

        // The intent carries no extras. The caller learns only OK or CANCELED, and the applied
        // filters go through defaultFilters and saveFilters.
        val returnIntent = Intent()

        if (applyFilters) {
            val filters = viewModel.filters
            // The working object itself becomes the default, and it is then persisted.
            SearchFilterDefaults.defaultFilters = filters
            o_2.saveFilters(filters)
            setResult(RESULT_OK, returnIntent)
        } else {
            setResult(RESULT_CANCELED, returnIntent)
        }
        finish()
        // Called after finish() so this exit animation replaces the default one when the activity
        // closes.
        overridePendingTransition(R.anim.stay, R.anim.slide_out_from_top_to_bottom)
    }
}
