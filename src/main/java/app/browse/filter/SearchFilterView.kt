/*
 * Runs a search chip that starts collapsed at a fixed small width and, once opened, stretches to
 * nearly the screen width with focus and the keyboard. The expanded property owns every size and
 * visibility change. SearchTextWatcher and ClearSearchClickHandler keep the clear button in step
 * with the text. Child views are looked up through find, which caches them by id and does not
 * store misses.
 */
package app.browse.filter

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.activity.setOnClickAction
import androidx.constraintlayout.widget.ConstraintLayout
import app.gateway.local.SearchFilterDefaults
import app.util.NetworkUtils
import com.adyen.checkout.card.g_2 as BrowseFocusListener
import com.app.tgtg.R
import com.app.tgtg.R.id as ViewIds

/**
 * An expandable search box. `onUpdate` is called with this view when the keyboard's search action
 * is pressed, and when a tap on the collapsed box opens it.
 */
class SearchFilterView(
    context: Context,
    val onUpdate: (SearchFilterView) -> Unit,
) : LinearLayout(context, null, 0) {
    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    // Caches child views looked up by id
    private var viewCache = hashMapOf<Int, View?>()

    @Suppress("UNCHECKED_CAST")
    fun <T : View?> find(viewId: Int): T {
        var view = viewCache[viewId]
        if (view == null) {
            view = findViewById(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        return view as T
    }

    init {
        inflate(context, R.layout.browse_search_filter_item, this)

        find<ConstraintLayout>(ViewIds.clearSearchButton).setOnClickAction(ClearSearchClickHandler(this))
        find<EditText>(ViewIds.searchText).clearFocus()
        find<EditText>(ViewIds.searchText).onFocusChangeListener =
            BrowseFocusListener(this, 1)

        // The field is filled before the text watcher is attached at the end of init, so that
        // watcher does not see this change. For that reason the clear button's starting visibility
        // is set by hand just below, from the same text.
        find<EditText>(ViewIds.searchText).setText(SearchFilterDefaults.defaultFilters.searchText)
        find<ConstraintLayout>(ViewIds.clearSearchButton).visibility = when {
            searchText.isNotEmpty() -> VISIBLE
            else -> GONE
        }
        // The keyboard's search action reports through onUpdate first, then hides the keyboard and
        // drops focus. Returning true consumes the action, while any other action returns false
        // and keeps its default handling.
        find<EditText>(ViewIds.searchText).setOnEditorActionListener { _, actionId, _ ->
            return@setOnEditorActionListener when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    onUpdate(this)

                    find<EditText>(ViewIds.searchText).let {
                        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.hideSoftInputFromWindow(
                            it.windowToken,
                            0
                        )
                        it.clearFocus()
                    }
                    true
                }
                else -> false
            }
        }

        find<EditText>(ViewIds.searchText).addTextChangedListener(SearchTextWatcher(this))
        // A tap on the collapsed box reports it (the chip row keeps only the filter button and
        // this box) and opens it for typing.
        find<ConstraintLayout>(ViewIds.search).setOnClickAction {
            // The guard keeps taps on an already open box from reporting again. Note that onUpdate
            // runs while expanded is still false.
            if (!expanded) {
                onUpdate(this)
                expanded = true
            }
        }
    }

    /**
     * Opening resets the text to the stored default, discarding anything typed, and forces focus
     * and the keyboard. Closing hides the content and close icon and shrinks the box to
     * dpToPx(48), but leaves the text and the keyboard as they are.
     */
    var expanded: Boolean = false
        set(value) {
            field = value
            when (value) {
                true -> {
                    find<ConstraintLayout>(ViewIds.content).visibility = VISIBLE
                    find<ImageButton>(ViewIds.closeIcon).visibility = VISIBLE
                    find<EditText>(ViewIds.searchText).setText(SearchFilterDefaults.defaultFilters.searchText)

                    // Uses the whole screen's width, not the parent's. For example, if dpToPx(60)
                    // is 180 on a 1080-pixel-wide screen, the box becomes 900 pixels wide.
                    val displayMetrics = Resources.getSystem().displayMetrics

                    find<ConstraintLayout>(ViewIds.search).layoutParams = LinearLayout.LayoutParams(
                        displayMetrics.widthPixels - NetworkUtils.dpToPx(60),
                        find<ConstraintLayout>(ViewIds.search).layoutParams.height
                    )

                    // Focus is made possible before requestFocus, because requestFocus has no
                    // effect on a view that cannot take focus.
                    find<EditText>(ViewIds.searchText).isFocusableInTouchMode = true
                    find<EditText>(ViewIds.searchText).isFocusable = true
                    find<EditText>(ViewIds.searchText).requestFocus()

                    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.showSoftInput(
                        find<EditText>(ViewIds.searchText), InputMethodManager.SHOW_FORCED
                    )
                }
                else -> {
                    find<ConstraintLayout>(ViewIds.content).visibility = GONE
                    find<ImageButton>(ViewIds.closeIcon).visibility = GONE

                    find<ConstraintLayout>(ViewIds.search).layoutParams = LinearLayout.LayoutParams(
                        NetworkUtils.dpToPx(48),
                        find<ConstraintLayout>(ViewIds.search).layoutParams.height
                    )
                }
            }
        }

    val searchText: String
        get() = find<EditText>(ViewIds.searchText).text.toString()
}
