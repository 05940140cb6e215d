package app.discover.list

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.adapter.EndlessScrollListener
import app.discover.MainTabFragment
import app.model.ItemListEntry
import com.app.tgtg.R
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.customview.GenericErrorView
import com.app.tgtg.activities.main.fragments.favorites.FavoritesLayoutManager
import com.app.tgtg.activities.main.fragments.favorites.FragmentFavoritesViewModel
import com.app.tgtg.model.remote.item.response.Item
import v7.ErrorState
import v7.ErrorType

/**
 * The Favourites tab: the user's favourite items, a page at a time as the list nears its end; a
 * tap opens the item, the heart takes it out of the favourites.
 */
class FavoritesFragment : MainTabFragment(), ItemChangedCallback {
    lateinit var viewModel: FragmentFavoritesViewModel
    lateinit var adapter: DiscoverItemAdapter
    private lateinit var layoutManager: FavoritesLayoutManager
    private lateinit var emptyView: View

    /** Set when a page was added: once the list is laid out, the next page loads if its end shows. */
    var pendingLoad = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_favorites, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this)[FragmentFavoritesViewModel::class.java]
        // The new list holds none of the pages a kept view model already loaded: they load again.
        viewModel.currentPage = 0
        viewModel.isLastPage = false
        adapter = DiscoverItemAdapter(this, ArrayList())
        layoutManager = FavoritesLayoutManager(this)
        emptyView = view.findViewById<View>(R.id.favoritesEmpty)!!
        val list = view.findViewById<RecyclerView>(R.id.favoritesList)!!
        list.layoutManager = layoutManager
        list.adapter = adapter
        list.addOnScrollListener(object : EndlessScrollListener(viewModel.prefetchDistance, layoutManager, null) {
            override fun loadMore() = loadNextPage()
            override fun isLoading() = viewModel.isLoading
            override fun isLastPage() = viewModel.isLastPage
        })
        viewModel.favoriteItems.observe(viewLifecycleOwner) { page ->
            val entries = page.getContentIfNotHandled() ?: return@observe
            adapter.removeLoadingFooter()
            adapter.addItems(entries)
            emptyView.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
            pendingLoad = !viewModel.isLastPage
        }
        // A failed first page shows the error in place of the list; a failed later page, nothing.
        val errorView = view.findViewById<GenericErrorView>(R.id.favoritesError)!!
        viewModel.errorState.observe(viewLifecycleOwner) { error ->
            adapter.removeLoadingFooter()
            if (adapter.itemCount > 0) return@observe
            errorView.showError(if (error.peekContent() == ErrorType.NoInternet) ErrorState.NoConnection else ErrorState.Generic {
                errorView.visibility = View.GONE
                loadNextPage()
            })
            errorView.visibility = View.VISIBLE
        }
        viewModel.removedItem.observe(viewLifecycleOwner) { removed ->
            val item = removed.getContentIfNotHandled() ?: return@observe
            val sameItem = SameItemIdPredicate(item)
            val position = adapter.items!!.indexOfFirst { sameItem(it) }
            if (position < 0) return@observe
            adapter.items!!.removeAt(position)
            adapter.notifyItemRemoved(position)
            if (adapter.itemCount == 0) emptyView.visibility = View.VISIBLE
        }
        viewModel.selectedItem.observe(viewLifecycleOwner) { selected ->
            val item = selected.getContentIfNotHandled() ?: return@observe
            startActivity(Intent(requireContext(), ItemViewActivity::class.java).putExtra("item_id", item.information.itemId))
        }
        loadNextPage()
    }

    /** Loads the next page unless the last came or one is loading, or the list's end is still far. */
    fun loadNextPage() {
        if (viewModel.isLoading || viewModel.isLastPage) return
        if (layoutManager.findLastVisibleItemPosition() < adapter.itemCount - viewModel.prefetchDistance) return
        // Posted: the layout manager calls this while the list lays out, when the list may not change.
        requireView().post { adapter.addLoadingFooter() }
        viewModel.loadNextPage()
    }

    override fun onItemClicked(item: Item) = viewModel.select(item)

    override fun onFavoriteClicked(item: Item) = viewModel.toggleFavorite(item)
}
