/*
 * Shows a grid of items the user can pick as favourites, backed by the activity-scoped
 * FavouritePromptViewModel. onCreateView builds the binding by hand. onViewCreated then starts
 * loading, observes promptItems and loadError, and wires the two buttons. No items, fewer than 10
 * items, or a load error open BagDiscoverDialog instead of the list. Otherwise a new
 * SyleTraAdapter gets the items with an empty Item at index 0 as the header row; each tap is
 * tracked and shows or hides the continue button, which sends the selected itemIds to
 * performFirstTimeChecks.
 */
package app.syletra

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.o_2
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.bindings.SyleTraBinding
import app.checkout.ClickDispatcher
import d8.BagDiscoverDialog
import com.app.tgtg.R
import com.app.tgtg.activities.login.favouritePrompt.FavouritePromptViewModel
import com.app.tgtg.model.remote.item.response.Item
import kotlinx.coroutines.launch

class SyleTraFragment: SyleTraFragmentBase() {

    /**
     * Read only in the tap handler; it must be assigned before the first tap, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var eventTrackingManager: AnalyticsTracker

    /**
     * Set in onCreateView; later code dereferences it with !!, so those paths rely on onCreateView
     * having returned normally.
     */
    var binding: SyleTraBinding? = null
    /**
     * Null until promptItems first delivers 10 or more items, and replaced by a new adapter on
     * each such delivery; while null, the getSelectedItems calls on it yield null.
     */
    @JvmField var adapter: SyleTraAdapter? = null

    /**
     * activityViewModels scopes the instance to the host activity, so promptItems and loadError
     * keep their values when this fragment's view is recreated and replay them to the new
     * observers.
     */
    val viewModel: FavouritePromptViewModel by activityViewModels()


    companion object {
        // Must stay 0, because the adapter treats position 0 as the header whatever Item is there.
        const val DEFAULT_INDEX = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_favourite_prompt, container, false)
        // Same missingId chain as the adapter's holders: the throw names the first of the five
        // views that was not found.
        var missingId = R.id.btnContinueFavourite
        val btnContinueFavourite = ViewBindings.findChildViewById(view, R.id.btnContinueFavourite) as AppCompatButton?
        if (btnContinueFavourite != null) {
            missingId = R.id.btnSkip
            val btnSkip = ViewBindings.findChildViewById(view, R.id.btnSkip) as AppCompatTextView?
            if (btnSkip != null) {
                missingId = R.id.guidelineLeft
                val guidelineLeft = ViewBindings.findChildViewById(view, R.id.guidelineLeft) as Guideline?
                if (guidelineLeft != null) {
                    missingId = R.id.guidelineRight
                    val guidelineRight = ViewBindings.findChildViewById(view, R.id.guidelineRight) as Guideline?
                    if (guidelineRight != null) {
                        missingId = R.id.rvSyleTra
                        val rvSyleTra = ViewBindings.findChildViewById(view, R.id.rvSyleTra) as RecyclerView?
                        if (rvSyleTra != null) {
                            val root = view as ConstraintLayout
                            binding = SyleTraBinding(
                                root,
                                btnContinueFavourite,
                                btnSkip,
                                guidelineLeft,
                                guidelineRight,
                                rvSyleTra
                            )
                            return root
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The load runs in viewModelScope, so it is tied to the view model's lifetime rather than
        // to this view's.
        viewModel.viewModelScope.launch { LoadSyleTraItems(viewModel, null).run() }

        viewModel.promptItems.observe(viewLifecycleOwner) {
            // Example: a null list, an empty list or 9 items open the dialog; 10 items build the
            // grid. Each later emission re-runs this choice.
            if(it.items.isNullOrEmpty() || (((it.items?.size ?: 0) < 10))) {
                with(requireActivity()) {
                    showDiscover(this)
                }
            } else {
                // Runs after every tap. itemIndex includes the header offset, and o_2.setVisibleOrGone gets
                // false exactly when nothing is selected afterwards.
                fun addOnItemClickEvent (itemIndex: Int) {
                    eventTrackingManager.trackEvent(
                        AnalyticsEvent.ACTION_ONBOARDING_ITEM_SELECTED,
                        "Item_Index",
                        itemIndex
                    )
                    if (adapter?.getSelectedItems()?.isEmpty() == true) {
                        o_2.setVisibleOrGone(binding!!.btnContinueFavourite as AppCompatButton, false)
                    } else {
                        o_2.setVisibleOrGone(binding!!.btnContinueFavourite as AppCompatButton, true)
                    }
                }

                val promptAdapter = SyleTraAdapter(::addOnItemClickEvent)
                adapter = promptAdapter
                // With a span count of 1 every row is full width; the header's span is spanCount,
                // so it would still fill the row if the count were raised.
                val gridLayoutManager = GridLayoutManager(context, 1).apply {
                    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            return when (promptAdapter.getItemViewType(position)) {
                                R.layout.favourite_prompt_header -> spanCount
                                R.layout.favourite_prompt_item -> 1
                                else -> -1
                            }
                        }
                    }
                }

                binding!!.rvSyleTra.layoutManager = gridLayoutManager
                val border = requireContext().resources.getDimensionPixelSize(R.dimen.spacing_8)
                // Guarded so that repeated emissions on the same RecyclerView do not stack spacing
                // decorations.
                if (binding!!.rvSyleTra.itemDecorationCount == 0) {
                    binding!!.rvSyleTra.addItemDecoration(SpacingItemDecoration(border))
                }
                // The adapter is attached before submitList; ListAdapter computes the diff off the
                // main thread and applies the result afterwards.
                binding!!.rvSyleTra.adapter = adapter
                // apply inserts the empty Item into a copy of the observed list, which
                // shifts every real item by one.
                promptAdapter.submitList(
                    it.items?.toMutableList()?.apply {
                        add(DEFAULT_INDEX, Item())
                    }
                )
            }
        }

        // Only true opens the dialog, and activity?.let skips it while the fragment is detached.
        viewModel.loadError.observe(viewLifecycleOwner) { error ->
            if(error) {
                activity?.let {
                    showDiscover(it)
                }
            }
        }

        with(binding!!.btnSkip) {
            // What the skip button does is chosen inside ClickDispatcher by the value 4, with this
            // fragment as its target.
            setOnClickListener(ClickDispatcher(4, this@SyleTraFragment))
        }

        with(binding!!.btnContinueFavourite) {
            setOnClickListener {
                val selectedItems = adapter?.getSelectedItems()
                // With nothing selected, or no adapter yet, continue falls back to the dialog as
                // the short-list case does; otherwise the itemIds of the selected entries are sent
                // in list order.
                if (selectedItems.isNullOrEmpty()) {
                    with(requireActivity()) {
                        showDiscover(requireActivity = this)
                    }
                } else {
                    viewModel.performFirstTimeChecks(selectedItems.map { it.information.itemId })
                }
            }
        }
    }

    /**
     * Each call builds a new dialog, sets FORCE_SHOW_DISCOVER and shouldSyleTra to true, and shows
     * it.
     */
    fun showDiscover(requireActivity: FragmentActivity) {
        BagDiscoverDialog(requireActivity).apply {
            discoverDialogMode = BagDiscoverDialog.DiscoverDialogMode.FORCE_SHOW_DISCOVER
            shouldSyleTra = true
        }.show()
    }

}
