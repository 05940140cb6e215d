/*
 * Provides the Discover search box: an edit field with a start icon, a clear button and a cancel
 * button, whose look switches between idle and active. The constructor inflates the layout, binds
 * its children by hand and wires focus, editor, text and click listeners. Focus changes and the
 * cancel button both go through setSearchActive, which handles every switch between states.
 * Pressing Done copies the query into the shared search filters and asks MainActivity to show the
 * list view, while the view acts as its own LifecycleOwner, resumed while attached and destroyed
 * on detach.
 */
package com.app.tgtg.customview

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.o_2
import androidx.activity.r_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.app.tgtg.R
import com.app.tgtg.activities.main.MainActivity
import d8.BagDiscoverDialog
import dagger.hilt.android.internal.managers.FragmentComponentManager
import databinding.ChooseTopicBinding
import app.checkout.ui.ClearSearchAction
import app.checkout.ui.SearchTextWatcher
import app.gateway.local.SearchFilterDefaults
import androidx.viewbinding.ViewBindings as ViewBindingUtils

/**
 * The context must be non-null; a null one throws before any layout is built.
 */
class DiscoverSearchView(
    context: Context?,
    attrs: AttributeSet?
) : ConstraintLayout(context!!, attrs), LifecycleOwner {

    private val lifecycleRegistry = LifecycleRegistry(this)
    private lateinit var binding: ChooseTopicBinding

    init {
        val inflater = LayoutInflater.from(getContext())
        // Inflated with attachToRoot false and then added, so the layout's root becomes a single
        // child of this view.
        val view = inflater.inflate(R.layout.discover_search_view, this, false)
        addView(view)
        // Id of the first child view that could not be found
        var missingId = R.id.cancelButton
        // Each lookup records its id in missingId before trying, so when one returns null the run
        // block exits and the error below names that exact id; for example, a layout without
        // searchBox fails with the searchBox resource name. The root uses a plain as cast, so a
        // root that is not a ConstraintLayout throws ClassCastException instead.
        val viewBinding = run {
            val cancelButton = ViewBindingUtils.findChildViewById(view, R.id.cancelButton) as TextView?
                ?: return@run null
            missingId = R.id.clearSearchButton
            val clearSearchButton = ViewBindingUtils.findChildViewById(view, R.id.clearSearchButton) as ConstraintLayout?
                ?: return@run null
            missingId = R.id.content
            val content = ViewBindingUtils.findChildViewById(view, R.id.content) as ConstraintLayout?
                ?: return@run null
            val root = view as ConstraintLayout
            missingId = R.id.searchBox
            val searchBox = ViewBindingUtils.findChildViewById(view, R.id.searchBox) as ConstraintLayout?
                ?: return@run null
            missingId = R.id.searchText
            val searchText = ViewBindingUtils.findChildViewById(view, R.id.searchText) as EditText?
                ?: return@run null
            missingId = R.id.startIcon
            val startIcon = ViewBindingUtils.findChildViewById(view, R.id.startIcon) as ImageView?
                ?: return@run null
            ChooseTopicBinding(root, cancelButton, clearSearchButton, content, root, searchBox, searchText, startIcon)
        }
        binding = viewBinding ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
        // Starts idle, with the unfocused, raised style and no focus in the field.
        binding.apply {
            setFocusedStyle(searchBox, false)
            searchText.clearFocus()
            // Focus drives the state: gaining focus activates the box, and losing it resets the
            // field.
            searchText.onFocusChangeListener =
                View.OnFocusChangeListener { v, hasFocus -> setSearchActive(hasFocus) }
            // On Done the current text is stored in SearchFilterDefaults.defaultFilters before
            // navigating, and the host activity must be MainActivity or the cast throws. Returning
            // false leaves the action unconsumed.
            searchText.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    SearchFilterDefaults.defaultFilters.searchText = getSearchText()
                    (FragmentComponentManager.findActivity(getContext()) as MainActivity).navigateTo(
                        BagDiscoverDialog.BagDiscoverType.LIST,
                    )
                }
                false
            }
            searchText.addTextChangedListener(SearchTextWatcher(this))

            // Sets only the starting visibility, shown only when the field already holds text.
            clearSearchButton.setVisibility(if (getSearchText().length > 0) View.VISIBLE else View.GONE)

            o_2.setSafeOnClickListener(
                clearSearchButton,
                ClearSearchAction(this@DiscoverSearchView, this)
            )

            // Cancel resets through the same path as losing focus.
            cancelButton.setOnClickListener {
                setSearchActive(false)
            }
        }
    }

    /**
     * Reads the live text of the searchText field by id; the !! relies on the field existing,
     * which the binding step already required.
     */
    private fun getSearchText() = findViewById<EditText>(R.id.searchText)!!.text.toString()

    /**
     * Passing true shows cancel, applies the focused style and the non-gray search icon, and logs
     * the search-clicked event for the Discover screen. Passing false clears focus and text, hides
     * cancel, restores the idle style and gray icon, and then hides the keyboard.
     */
    fun setSearchActive(active: Boolean) {
        binding.apply {
            if (active) {
                cancelButton.setVisibility(View.VISIBLE)
                setFocusedStyle(searchBox, true)
                startIcon.setImageResource(R.drawable.ic_icons_other_search)
                AnalyticsTracker.trackEvent(
                    AnalyticsEvent.ACTION_SEARCH_CLICKED, r_2.W(
                        "Screen" to "Screen_Discover"
                    )
                )
            } else {
                // If the field still has focus, clearFocus fires the focus listener, which calls
                // back into this branch once more; each step gives the same result when repeated.
                searchText.clearFocus()
                // Clearing the text also runs the text watcher added in init.
                searchText.setText("")
                cancelButton.setVisibility(View.GONE)
                setFocusedStyle(searchBox, false)
                startIcon.setImageResource(R.drawable.ic_icons_other_search_gray)

                (getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.hideSoftInputFromWindow(
                    this@DiscoverSearchView.getWindowToken(), 0
                )
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Focused means the focus background at elevation 0, and unfocused means the normal
         * background raised to 12 px; a null layout is ignored.
         */
        private fun setFocusedStyle(layout: ConstraintLayout?, hasFocus: Boolean) {
            if (hasFocus) {
                layout?.setBackgroundResource(R.drawable.bg_filter_btn_focus)
                layout?.setElevation(0f)
            } else {
                layout?.setBackgroundResource(R.drawable.bg_filter_btn)
                layout?.setElevation(12f)
            }
        }
    }

    override val lifecycle: Lifecycle get() = lifecycleRegistry

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Unlike DiscoverLocationView, detaching ends at DESTROYED, which removes any LiveData
        // observers bound to this owner.
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }
}
