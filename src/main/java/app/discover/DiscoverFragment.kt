/*
 * Shows the discover tab: a list of bucket rows fed by DiscoverViewModel, plus a panic banner, a
 * verify-email banner, an optional feedback dialog and a recommendation tooltip. onCreateView
 * builds the view binding by hand. onViewCreated wires the list, the adapter callbacks and the
 * LiveData observers. onResume triggers loading and shows the panic banner, and onDestroyView
 * disposes the inset subscriptions and drops the binding. The nullable binding is state shared by
 * every method, so methods that use binding!! must run between onCreateView and onDestroyView.
 * Window insets set the list's top and bottom padding, and dismissBanner later animates the top
 * padding down by the banner's height.
 */
package app.discover

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.discover2.BucketRowView
import bucketlist.DiscoverAdapter
import app.mainscreen.ActionConsumer as FragmentCallback
import com.app.tgtg.R
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.tabdiscover.DiscoverViewModel
import com.app.tgtg.customview.GenericErrorView
import com.app.tgtg.customview.MessageBarView
import com.app.tgtg.customview.TGTGLoadingView
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import com.app.tgtg.model.remote.feedback.FeedbackContext
import app.experiments.ExperimentManager as RemoteConfig
import databinding.DiscoverViewBinding
import databinding.PanicBannerBinding
import databinding.VerifyEmailBannerBinding
import app.checkout.ui.FeedbackBottomSheet as FeedbackDialog
import discover.BucketItemBinder
import discover.LoadingBucketItem as PlaceholderItem
import kotlinx.coroutines.launch
import app.repository.ItemRepository
import app.favorites.FavoritesForSaleListener
import observers.LiveDataObserver
import runnables.FragmentRunnable
import app.gateway.local.UserDataManager
import util.ScreenTracker
import app.util.AnimatorEndListener as SimpleAnimatorListener
import app.util.NetworkUtils as ViewUtils
import kotlin.math.roundToInt

class DiscoverFragment : MainTabFragment() {

    /**
     * Scoped to the fragment rather than its view, so the model survives view recreation and the
     * observers added in onViewCreated reattach to the same instance.
     */
    val viewModel: DiscoverViewModel by viewModels()
    var bucketItemBinder: BucketItemBinder? = null
    lateinit var adapter: DiscoverAdapter
    /**
     * Holds section name and count pairs; findSectionCount reads the first pair whose name
     * matches, and handleRefreshResult empties the list.
     */
    val sectionCounts = ArrayList<Pair<String, Int>>()
    var feedbackDialog: FeedbackDialog? = null
    /**
     * Kept so onResume can dismiss a tooltip that is still open.
     */
    var tooltipPopup: PopupWindow? = null
    /**
     * Set by the inset subscription to insets.top plus the offset given to applyTopInset;
     * dismissBanner starts its padding animation from this value.
     */
    var contentTopPadding = 0
    /**
     * Height of the activity's bottom navigation plus the bottom inset, applied as the list's
     * bottom padding.
     */
    var contentBottomPadding = 0
    /**
     * showRecommendationTooltip does nothing while this is false, and sets it back to false once
     * it builds a tooltip.
     */
    var tooltipPending = false
    /**
     * Taken from the host activity in onViewCreated and passed to every loadDiscover call.
     */
    var favoritesListener: FavoritesForSaleListener? = null
    /**
     * Gets one dispose lambda per applyTopInset call; onDestroyView runs them all and empties the
     * list.
     */
    private val insetsCleanups = ArrayList<() -> Unit>()

    /**
     * Captured from the list's layout manager on each pause; it stays null if no layout manager is
     * set.
     */
    var savedLayoutState: Parcelable? = null

    /**
     * Null before onCreateView and after onDestroyView, so any binding!! outside that window
     * throws.
     */
    var binding: DiscoverViewBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        val view = inflater.inflate(R.layout.discover_view, container, false)

        // Binds discover_view; yields the id of the first missing direct child view
        val missingId: Int = run {
            // A missing direct child makes run yield that child's id. Control then falls through
            // to the throw below, so the message names the first missing view.
            val bucketListRecyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.bucketListRecyclerView)
                ?: return@run R.id.bucketListRecyclerView
            val discoverMessageBar = ViewBindings.findChildViewById<MessageBarView>(view, R.id.discoverMessageBar)
                ?: return@run R.id.discoverMessageBar
            val errorView = ViewBindings.findChildViewById<GenericErrorView>(view, R.id.errorView)
                ?: return@run R.id.errorView
            val loadingProgressBar = ViewBindings.findChildViewById<TGTGLoadingView>(view, R.id.loadingProgressBar)
                ?: return@run R.id.loadingProgressBar

            // For the included banners, a missing root yields its id, but a missing view inside
            // the banner throws at once with that view's own resource name. The cast on the next
            // line throws ClassCastException if the root is not a ConstraintLayout.
            val panicMessageView = ViewBindings.findChildViewById<View>(view, R.id.panicMessageView)
                ?: return@run R.id.panicMessageView
            val panicBanner = panicMessageView as ConstraintLayout
            val panicClose = ViewBindings.findChildViewById<ImageView>(panicMessageView, R.id.panicClose)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + panicMessageView.resources.getResourceName(R.id.panicClose)
                )
            val panicIcon = ViewBindings.findChildViewById<ImageView>(panicMessageView, R.id.panicIcon)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + panicMessageView.resources.getResourceName(R.id.panicIcon)
                )
            val panicMessage = ViewBindings.findChildViewById<TextView>(panicMessageView, R.id.panicMessage)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + panicMessageView.resources.getResourceName(R.id.panicMessage)
                )
            val panicBinding = PanicBannerBinding(panicBanner, panicBanner, panicClose, panicIcon, panicMessage)

            val verifyEmailView = ViewBindings.findChildViewById<View>(view, R.id.verifyEmailView)
                ?: return@run R.id.verifyEmailView
            val attentionIcon = ViewBindings.findChildViewById<ImageView>(verifyEmailView, R.id.attentionIcon)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + verifyEmailView.resources.getResourceName(R.id.attentionIcon)
                )
            val continueIcon = ViewBindings.findChildViewById<ImageView>(verifyEmailView, R.id.continueIcon)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + verifyEmailView.resources.getResourceName(R.id.continueIcon)
                )
            // The title id comes from the com.appboy R class, not from the app's own R.
            val title = ViewBindings.findChildViewById<TextView>(verifyEmailView, com.appboy.R.id.title)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + verifyEmailView.resources.getResourceName(com.appboy.R.id.title)
                )
            val verifyEmailBanner = verifyEmailView as ConstraintLayout
            val verifyBinding = VerifyEmailBannerBinding(
                verifyEmailBanner,
                attentionIcon,
                continueIcon,
                title,
                verifyEmailBanner
            )

            val root = view as ConstraintLayout
            binding = DiscoverViewBinding(
                root,
                bucketListRecyclerView,
                discoverMessageBar,
                errorView,
                loadingProgressBar,
                panicBinding,
                verifyBinding
            )
            // run is inline, so this return leaves onCreateView itself. The throw below is reached
            // only when run yields a missing id.
            return root
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun getScreen(): ScreenTracker.Screen {
        return ScreenTracker.Screen.DISCOVER
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing stops inset emissions from touching a destroyed view. Clearing the list lets
        // the next view start with no stale lambdas.
        insetsCleanups.forEach { it() }
        insetsCleanups.clear()
        // Later inset emissions see null here and skip their work.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Relies on the binding still being set; in the fragment lifecycle onPause runs before
        // onDestroyView.
        savedLayoutState = binding!!.bucketListRecyclerView.layoutManager?.onSaveInstanceState()
        if (feedbackDialog != null) {
            // hide keeps the dialog instance in feedbackDialog instead of discarding it.
            feedbackDialog!!.hide()
        }
    }

    override fun onResume() {
        super.onResume()
        if (RemoteConfig.activeVariant() != "Auto_Favourite") {
            viewModel.loadDiscover(MainActivity.refreshNeeded, favoritesListener)
        }
        // Under the "Auto_Favourite" variant, discover loads only for the three listed results of
        // o_2.autoFavStatus(). Under any other variant it always loads.
        if (RemoteConfig.activeVariant() == "Auto_Favourite" && (androidx.activity.o_2.autoFavStatus() == 4 || androidx.activity.o_2.autoFavStatus() == 5 || androidx.activity.o_2.autoFavStatus() == 1)) {
            viewModel.loadDiscover(
                MainActivity.refreshNeeded,
                favoritesListener
            )
        }
        // The flag is cleared even when neither load above ran. For example, under the
        // Auto_Favourite variant with a status outside the three listed values, the pending
        // refresh is dropped.
        MainActivity.refreshNeeded = false
        if (tooltipPopup != null) {
            tooltipPopup!!.dismiss()
        }

        val instance = UserDataManager.instance
        if (instance.isInPanicMode) {
            // Throws if the app is in panic mode but the settings carry no panic message.
            val panicMessage = instance.getSettings().panicMessage!!
            val panicBinding = binding!!.panicMessageView
            val panicBanner = panicBinding.panicBanner
            // A new listener instance is registered on every resume while panic mode is on.
            panicBanner.viewTreeObserver.addOnGlobalLayoutListener(PanicLayoutListener(panicBanner, this, panicBinding))
            panicBinding.panicMessage.text = panicMessage
            androidx.activity.o_2.setVisibleOrGone(panicBinding.panicBanner, true)
            panicBinding.panicBanner.setOnClickListener(PanicBannerClickListener())
            androidx.activity.o_2.setSafeOnClickListener(panicBinding.panicClose, PanicCloseHandler(panicBinding, this))
        }
        notifyVisibleBuckets()
    }

    /**
     * Walks every visible position from first to last, inclusive, and calls onVisible on each
     * BucketRowView. For example, first 2 and last 4 visits 2, 3 and 4. It returns early on
     * NO_POSITION, for instance when the list has no laid-out rows. The cast depends on the
     * LinearLayoutManager set in onViewCreated.
     */
    fun notifyVisibleBuckets() {
        val recyclerView = binding!!.bucketListRecyclerView
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        var first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        if (first == RecyclerView.NO_POSITION || last == RecyclerView.NO_POSITION || first > last) return
        while (true) {
            // findViewByPosition can return null; the is check skips null results as well as rows
            // that are not BucketRowView.
            val child = layoutManager.findViewByPosition(first)
            if (child is BucketRowView) {
                child.onVisible()
            }
            if (first == last) break
            first++
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws ClassCastException if the host activity does not implement
        // FavoritesForSaleListener.
        favoritesListener = requireActivity() as FavoritesForSaleListener

        val activity = requireActivity()
        if (activity is MainActivity) {
            viewModel.fromWidget = activity.fromWidget
            // The flag is read once and then cleared on the activity, so a later view creation
            // passes false to the model.
            activity.fromWidget = false
        }
        if (v.g_2.c(5)[androidx.activity.o_2.usersettings.getInt(
                "AutoFavStatus",
                0
            )] == 2
        ) {
            if (RemoteConfig.activeVariant() == "Auto_Favourite") {
                val model = viewModel
                val listener = favoritesListener
                // The coroutine runs in the view model's scope, so destroying this view does not
                // cancel it.
                model.viewModelScope.launch { model.applyAutoFavourites(listener) }
            }
        }
        val binding = binding!!
        binding.bucketListRecyclerView.setHasFixedSize(true)
        binding.bucketListRecyclerView.addItemDecoration(BottomSpacingDecoration())
        binding.bucketListRecyclerView.addOnScrollListener(BucketScrollListener(this))
        binding.bucketListRecyclerView.addOnChildAttachStateChangeListener(BucketLayoutListener(this))
        // The layout manager must be set before notifyVisibleBuckets or showRecommendationTooltip
        // cast it.
        val layoutManager = LinearLayoutManager(context)
        binding.bucketListRecyclerView.layoutManager = layoutManager

        // Assigns the lateinit adapter; resetBuckets and handleRefreshResult throw
        // UninitializedPropertyAccessException if called before this line.
        val adapter = DiscoverAdapter().also { this.adapter = it }
        adapter.onBucketClicked = BucketClickHandler(this)
        adapter.onItemClicked = ItemClickHandler(this)
        adapter.onFavoriteToggled = FragmentCallback(1, this)
        adapter.onSeeAllClicked = androidx.fragment.app.o_2(3, this)
        binding.bucketListRecyclerView.adapter = this.adapter
        // An offset of 0 makes the top padding equal to the window's top inset.
        applyTopInset(0)
        // Shows a single placeholder row until the buckets observer delivers data.
        resetBuckets()
        val feedbackContext = FeedbackContext.DISCOVER
        val eventLocation = ItemRepository.getDiscoverExperiment()
        val userManager = UserDataManager.instance
        val userId = userManager.getUser().userId
        // The key joins the enum name DISCOVER and the experiment value with an underscore. The
        // per-user stored string is searched for this key as a substring.
        val itemId = "${feedbackContext.name}_$eventLocation"
        val sharedPreferences = androidx.activity.o_2.usersettings
        val sentFeedback = sharedPreferences.getString(userId + "_sentFeedback", "")
        // The dialog is chosen only when the key is absent from the stored string, or nothing is
        // stored, and the remote value User_Feedback_Popup equals "DISCOVER".
        val shownInSession: Boolean = if (sentFeedback == null || !sentFeedback.contains(itemId)) {
            RemoteConfig.store.getString("User_Feedback_Popup") == feedbackContext.name
        } else {
            false
        }
        if (shownInSession) {
            feedbackDialog = FeedbackDialog(requireContext(), feedbackContext, eventLocation)
            feedbackDialog!!.show()
        }
        // When requiresAction is true the verify banner is shown and clickable; otherwise it is
        // hidden.
        val verifyEmail = userManager.requiresAction
        val verifyBinding = this.binding!!.verifyEmailView
        if (verifyEmail) {
            verifyBinding.verifyEmailBanner.viewTreeObserver
                .addOnGlobalLayoutListener(VerifyLayoutListener(verifyBinding.verifyEmailBanner, this, verifyBinding))
            androidx.activity.o_2.setVisibleOrGone(verifyBinding.verifyEmailBanner, true)
            androidx.activity.o_2.setSafeOnClickListener(verifyBinding.verifyEmailBanner, VerifyClickListener(this))
        } else {
            androidx.activity.o_2.setVisibleOrGone(verifyBinding.verifyEmailBanner, false)
        }
        val vm = viewModel
        // Each view adds one set of observer instances tied to the view lifecycle. Each one
        // receives the current value when it attaches.
        vm.discoveryLoading.observe(viewLifecycleOwner, Observer(DiscoveryLoadingHandler(this)))
        vm.infoEvent.observe(viewLifecycleOwner, Observer(InfoEventHandler(this)))
        vm.buckets.observe(viewLifecycleOwner, Observer(BucketsHandler(this)))
        vm.favoriteEnabled.observe(viewLifecycleOwner, Observer(FavoriteEnabledHandler(this)))
        vm.favoriteDisabled.observe(viewLifecycleOwner, Observer(FavoriteDisabledHandler(this)))
        vm.genericError.observe(viewLifecycleOwner, Observer(GenericErrorHandler(this)))
        vm.syncFavoritesSuccess.observe(viewLifecycleOwner, Observer(SyncFavoritesHandler(this)))
        LiveDataObserver.observe(vm.mainEvent, viewLifecycleOwner, MainPresenter(this))
        vm.googleMapsLoaded.observe(viewLifecycleOwner, Observer(GoogleMapsLoadedHandler(this)))
        vm.loadSuccess.observe(viewLifecycleOwner, Observer(LoadSuccessHandler(this)))
    }

    /**
     * Subscribes to the activity's inset stream. The activity owns the disposable, and it is also
     * disposed when this view is destroyed; binding is still null-checked inside. Each call
     * adds another subscription, and a non-MainActivity host gets none.
     */
    fun applyTopInset(topOffset: Int) {
        if (activity is MainActivity) {
            val mainActivity = activity as MainActivity
            val insetsUpdates = mainActivity.observeInsets()
            val disposable = insetsUpdates.subscribe { insets ->
                val binding = binding
                if (binding != null) {
                    // A banner's top margin follows the top inset only while that banner is
                    // visible.
                    if (binding.panicMessageView.panicBanner.visibility == View.VISIBLE) {
                        val lp = binding.panicMessageView.panicBanner.layoutParams as ViewGroup.MarginLayoutParams
                        lp.topMargin = insets.top
                    }
                    if (binding.verifyEmailView.verifyEmailBanner.visibility == View.VISIBLE) {
                        val lp = binding.verifyEmailView.verifyEmailBanner.layoutParams as ViewGroup.MarginLayoutParams
                        lp.topMargin = insets.top
                    }
                    // Values are in pixels. For example, a top inset of 24 with offset 0 gives a
                    // top padding of 24, and a navigation height of 56 plus a bottom inset of 16
                    // gives a bottom padding of 72.
                    contentTopPadding = insets.top + topOffset
                    val bottomInset = insets.bottom
                    contentBottomPadding = mainActivity.view.bottomNavViewHeight + bottomInset
                    binding.bucketListRecyclerView.setPadding(
                        binding.bucketListRecyclerView.paddingLeft, contentTopPadding,
                        binding.bucketListRecyclerView.paddingRight, contentBottomPadding
                    )
                    // Every inset emission scrolls the list back to its first row.
                    binding.bucketListRecyclerView.scrollToPosition(0)
                }
            }
            mainActivity.addDisposable(disposable)
            insetsCleanups.add { disposable.dispose() }
        }
    }

    /**
     * Fades the verify banner out and slides it up by its own height over 350 ms. In parallel, a
     * value animator runs from contentTopPadding down by that height; with a padding of 200 and a
     * height of 80 it runs from 200 to 120. The animated values go to TooltipAnimationUpdater, and
     * contentTopPadding itself is not changed here.
     */
    fun dismissBanner() {
        val binding = binding!!
        val verifyBinding = binding.verifyEmailView
        val verifyView = verifyBinding.verifyEmailBanner
        val height = verifyView.height
        val animator = verifyView.animate().alpha(0f).translationYBy(-height.toFloat()).setDuration(350L)
        val animatorListener = SimpleAnimatorListener()
        animatorListener.onEnd = androidx.fragment.app.a0_2(2, verifyBinding)
        animator.setListener(animatorListener).start()
        val paddingAnimator = ValueAnimator.ofInt(contentTopPadding, contentTopPadding - height)
        paddingAnimator.addUpdateListener(TooltipAnimationUpdater(0, this))
        paddingAnimator.setDuration(350L)
        paddingAnimator.start()
    }

    /**
     * Scans only the completely visible positions and anchors a tooltip to a BucketRowView whose
     * item is a DiscoverBucket with display type PREFERENCES. It does nothing with no binding or
     * with no completely visible rows.
     */
    fun showRecommendationTooltip() {
        if (!tooltipPending)
            return
        val binding = binding ?: return
        val llm = binding.bucketListRecyclerView.layoutManager as LinearLayoutManager
        val firstVisible = llm.findFirstCompletelyVisibleItemPosition()
        val lastVisible = llm.findLastCompletelyVisibleItemPosition()
        if (firstVisible == RecyclerView.NO_POSITION || lastVisible == RecyclerView.NO_POSITION || firstVisible > lastVisible)
            return
        var i = firstVisible
        while (true) {
            val child = llm.findViewByPosition(i)
            if (child is BucketRowView) {
                val data = child.item
                if (data is DiscoverBucket && data.displayType == "PREFERENCES") {
                    val a = activity
                    // With no activity, or a finishing one, no popup is built and tooltipPending
                    // stays true, so a later call can try again.
                    if (a != null && !a.isFinishing) {
                        val context = requireContext()
                        // isTop is true when the row is the last completely visible one. The
                        // tooltip then sits above the row with the bottom arrow shown; otherwise
                        // it sits below the row with the top arrow shown.
                        val isTop = i == lastVisible
                        tooltipPending = false
                        val inflater = context.getSystemService("layout_inflater") as LayoutInflater
                        val tooltipView = inflater.inflate(R.layout.recommendation_tooltip_layout, null)

                        val topArrow = tooltipView.findViewById<View>(R.id.topArrow)!!
                        val bottomArrow = tooltipView.findViewById<View>(R.id.bottomArrow)!!
                        if (isTop) {
                            topArrow.visibility = View.GONE
                            bottomArrow.visibility = View.VISIBLE
                        } else {
                            topArrow.visibility = View.VISIBLE
                            bottomArrow.visibility = View.GONE
                        }

                        // The popup is focusable.
                        tooltipPopup = PopupWindow(tooltipView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
                        tooltipPopup!!.setAnimationStyle(R.style.PopupWindowAnimation)
                        tooltipPopup!!.showAtLocation(
                            child,
                            (if (isTop) Gravity.TOP else Gravity.BOTTOM) and Gravity.START,
                            child.x.roundToInt(),
                            if (isTop) {
                                // For example, with a row y of 300, a row height of 200 and 10 dp
                                // equal to 30 px, the top case gives 300 - 100 - 30 = 170, and the
                                // else branch gives 200 + 300 - 30 = 470.
                                child.y.roundToInt() - child.height / 2 - ViewUtils.dpToPx(10)
                            } else {
                                child.height + child.y.roundToInt() - ViewUtils.dpToPx(10)
                            }
                        )

                        tooltipPopup!!.setOutsideTouchable(false)
                        // Posted to the main looper to run 3000 ms later; the Handler keeps a
                        // reference to this fragment until it runs.
                        Handler(Looper.getMainLooper()).postDelayed(FragmentRunnable(4, this), 3000L)
                    }
                }
            }
            if (i == lastVisible) break
            i++
        }
    }

    /**
     * Returns the count of the first pair with a matching name, or 0 if none matches. With
     * [("a",3),("a",5)], "a" gives 3 and "b" gives 0.
     */
    fun findSectionCount(str: String): Int {
        return sectionCounts.filter { it.first == str }.getOrNull(0)?.second ?: 0
    }

    /**
     * Acts only when the intent carries refresh=true. Unlike resetBuckets, it leaves the list
     * empty with no placeholder while the loading view shows.
     */
    fun handleRefreshResult(data: Intent) {
        if (data.getBooleanExtra("refresh", false)) {
            val binding = binding!!
            binding.loadingProgressBar.visibility = View.VISIBLE
            sectionCounts.clear()
            val adapter = adapter
            adapter.items.clear()
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Replaces every item with exactly one placeholder and rebinds the whole list.
     */
    fun resetBuckets() {
        val adapter = adapter
        val emptyItems = listOf(
            PlaceholderItem()
        )
        adapter.items.clear()
        adapter.items.addAll(emptyItems)
        adapter.notifyDataSetChanged()
    }

    /**
     * Adds 65 dp below the last row only when there is more than one item. A lone placeholder gets
     * no extra space, and with five items only position 4 gets the offset.
     */
    class BottomSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // With no adapter attached, the item offsets are left unchanged.
            val adapter = parent.adapter ?: return
            if (adapter.itemCount > 1 && parent.getChildAdapterPosition(view) == adapter.itemCount - 1) {
                outRect.bottom = ViewUtils.dpToPx(65)
            }
        }
    }

    /**
     * Forces a refresh by passing true, whatever the value of MainActivity.refreshNeeded.
     */
    fun loadFavorites() {
        viewModel.loadDiscover(true, favoritesListener)
    }

    companion object {
        const val DEFAULT_OFFSET = 0
    }
}
