/*
 * Lists the hidden stores' items from HiddenStoresViewModel, one inflated row per item, and
 * switches the rows between viewing and editing. The items observer rebuilds every row from
 * scratch and then applies the display mode again. A second observer applies the mode whenever it
 * changes, so both new rows and a toggle end up with the right remove-button visibility. load runs
 * only after both observers are wired.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.fragment.app.k0_2
import app.checkout.ClickDispatcher
import app.mainscreen.ActionConsumer
import com.app.tgtg.R
import com.app.tgtg.activities.BaseActivity

/**
 * The hidden stores the user unlocked (extra "SHOW_UNLOCK_SUCCESS"): their items, each removable
 * with a confirmation while the list is edited (the Edit toggle).
 */
class HiddenStoresActivity : BaseActivity() {

    val viewModel: HiddenStoresViewModel by viewModels()

    /**
     * Holds one row per item. Only the items observer fills it, and showDisplayMode walks it after
     * it is set.
     */
    private lateinit var rows: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hidden_stores)
        val toolbar = k0_2.b(requireViewById<View>(R.id.toolbar))
        toolbar.d.setText(R.string.hidden_stores_title)
        toolbar.b.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        rows = requireViewById(R.id.llHiddenItems)
        val edit = requireViewById<Button>(R.id.btnEdit)
        edit.setOnClickListener(ClickDispatcher(12, this))
        // Rows are cleared first so that a reload replaces the list instead of adding to it. An
        // empty list leaves no rows and shows the empty text.
        viewModel.items.observe(this) { items ->
            rows.removeAllViews()
            requireViewById<View>(R.id.tvEmpty).visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
            for (item in items) {
                val row = layoutInflater.inflate(R.layout.hidden_store_row, rows, false)
                row.requireViewById<TextView>(R.id.tvHiddenItem).text =
                    item.store.storeNameAndBranch + "\n" + item.information.name.orEmpty()
                row.requireViewById<Button>(R.id.btnRemove).setOnClickListener { ActionConsumer(8, this).accept(item) }
                rows.addView(row)
            }
            // Freshly inflated rows don't yet match the current mode, so the mode is applied again
            // here.
            showDisplayMode()
        }
        // While the list is edited, each row shows its remove button and the toggle reads "Done".
        viewModel.displayMode().observe(this) { showDisplayMode() }
        setTitle(R.string.hidden_stores_title)
        viewModel.load()
        finishSetup()
    }

    private fun showDisplayMode() {
        // Any mode value other than 1, including null, counts as not editing.
        val editing = viewModel.displayMode().value == 1
        requireViewById<Button>(R.id.btnEdit).setText(if (editing) R.string.hidden_stores_done else R.string.hidden_stores_edit)
        for (i in 0 until rows.childCount) {
            rows.getChildAt(i).requireViewById<View>(R.id.btnRemove).visibility = if (editing) View.VISIBLE else View.GONE
        }
    }
}
