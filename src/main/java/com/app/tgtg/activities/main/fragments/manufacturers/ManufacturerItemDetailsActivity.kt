/*
 * Builds the parcel details screen from one binding. onCreate wires the insets, the back callback,
 * the MotionLayout listener and the three buttons, then observes the view model's item and loading
 * state. It asks for the item only on a first start; after recreation the retained view model's
 * LiveData hands the item back. Each delivered item goes through showItem, which fills the texts
 * and sets viewState.expanded from availability, and that flag drives the footer and the countdown
 * banner. The pinned and closing flags keep late animation ends and repeated back presses from
 * acting twice.
 */
package com.app.tgtg.activities.main.fragments.manufacturers

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.o_2
import androidx.activity.viewModels
import androidx.constraintlayout.motion.widget.MotionLayout
import app.checkout.ClickDispatcher2
import app.helpers.BottomSheetHelper
import app.manufacturer.details.AnimationUpdateHandler
import app.manufacturer.details.FomoCountdownTimer
import app.manufacturer.details.LayoutTransitionHandler
import app.manufacturer.details.ManufacturerInsetsHandler
import app.manufacturer.details.TransitionProgressHandler
import app.util.AnimatorEndListener
import app.util.NetworkUtils
import app.util.millisUntil
import com.app.tgtg.R
import com.app.tgtg.activities.BaseActivity
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.activities.itemview.ItemViewViewModel
import com.app.tgtg.model.remote.item.response.Item
import app.databinding.ManufacturerItemDetailsBinding
import n4.ModuleCallback

/**
 * A parcel (manufacturer item, delivered): its header collapses into the toolbar as the details
 * scroll up (a MotionLayout between the layouts manufacturer_item_details and
 * manufacturer_item_details_end_view), the sticky footer holds the buy button, and while the
 * offer ends within the hour a banner counts down. The item comes from [ItemViewViewModel], which
 * reads the extras of BottomSheetHelper.showItemSheet.
 */
class ManufacturerItemDetailsActivity : BaseActivity(), ModuleCallback {

    /** What the screen shows: [expanded] once a parcel that can be bought is on screen, [pinned] while the footer shows. */
    class ViewState {
        var expanded = false
        /**
         * Read when the footer's hide animation ends: if the footer was shown again before the
         * slide finished, this is true again and the footer stays visible.
         */
        var pinned = false
    }

    lateinit var binding: ManufacturerItemDetailsBinding

    val viewModel: ItemViewViewModel by viewModels()

    val viewState = ViewState()

    /**
     * Replaced on every item delivery, so showItem cancels the previous timer first, and onDestroy
     * cancels the current one.
     */
    private var fomoTimer: FomoCountdownTimer? = null
    /**
     * Set by the first slideOut, so back presses during the 250 ms animation return early and
     * finish runs once.
     */
    private var closing = false

    /**
     * Enabled from the start, so back does not finish at once: it clears isActive on the view
     * model, then slides the screen out, and finish comes at the end of that animation.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            viewModel.isActive.value = false
            slideOut()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ManufacturerItemDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupWindow()
        addDisposable(insetsProvider.subscribe(ManufacturerInsetsHandler(this)))
        onBackPressedDispatcher.addCallback(this, backCallback)

        // Only the start and the completion of the collapse are handled, each by a handler object
        // built for that call with this activity.
        binding.animatedView.addTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) {
                TransitionProgressHandler(this@ManufacturerItemDetailsActivity).invoke(motionLayout, startId, endId)
            }

            override fun onTransitionChange(motionLayout: MotionLayout, startId: Int, endId: Int, progress: Float) {}

            override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
                LayoutTransitionHandler(this@ManufacturerItemDetailsActivity).invoke(motionLayout, currentId)
            }

            override fun onTransitionTrigger(motionLayout: MotionLayout, triggerId: Int, positive: Boolean, progress: Float) {}
        })

        o_2.setSafeOnClickListener(binding.ibBackContainerMnu, ClickDispatcher2(5, this)::onClick)
        o_2.setSafeOnClickListener(binding.ibShareContainerMnu) { viewModel.item.value?.let { share(it) } }
        o_2.setSafeOnClickListener(binding.btnPositiveMnu) {
            viewModel.item.value?.let {
                ItemViewActivity.showCheckout(
                    this,
                    ItemViewActivity.newCheckout(it, intent.getStringExtra(BottomSheetHelper.EXTRA_FILLER_TYPE))
                )
            }
        }

        // LiveData gives the latest item again to a new observer, so showItem can run more than
        // once for the same item.
        viewModel.item.observe(this) { item -> showItem(item) }
        viewModel.loading.observe(this) { loading ->
            binding.progressBarMnu.visibility = if (loading == true) View.VISIBLE else View.GONE
        }
        finishSetup()
        // Skipped after a configuration change: the view model still holds the item, and the
        // observer above receives it again.
        if (savedInstanceState == null) {
            viewModel.loadItem()
        }
    }

    private fun showItem(item: Item) {
        binding.storeNameTvMnu.text = item.store.storeNameAndBranch
        val title = NetworkUtils.getItemTitle(this, item)
        binding.itemNameTvMnu.text = title
        binding.itemNameTopTvMnu.text = title
        binding.deliveryTvMnu.text = NetworkUtils.getPickupText(this, item, false)
        binding.stockTvMnu.text = NetworkUtils.getStatusText(this, item)
        binding.priceTvMnu.text = ItemViewActivity.formatPrice(item.information.displayPrice)
        NetworkUtils.loadCoverImage(this, item.information.coverPicture.currentUrl, binding.ivCoverMnu)

        binding.descriptionModuleMnu.visibility = View.VISIBLE
        binding.descriptionModuleMnu.bind(item, this)
        val storeDescription = item.store.description
        // A null or blank description leaves the about section as the layout sets it, because
        // nothing here hides it.
        if (!storeDescription.isNullOrBlank()) {
            binding.storeDescriptionTvMnu.text = storeDescription
            binding.aboutSectionMnu.visibility = View.VISIBLE
        }

        // For example, an item that is not available sets this to false: setFooterVisible(false)
        // slides a visible footer away, and the banner check below fails whatever the pickup time.
        viewState.expanded = NetworkUtils.isAvailable(item)
        setFooterVisible(viewState.expanded)

        // The offer ends within the hour: the banner counts down to its end.
        fomoTimer?.cancel()
        // The timer runs for millisUntil(item.purchaseEnd) milliseconds from now.
        if (viewState.expanded && viewModel.isNearPickupEnd) {
            binding.fomoBanner.visibility = View.VISIBLE
            fomoTimer = FomoCountdownTimer(millisUntil(item.purchaseEnd), this).also { it.start() }
        }
    }

    /** Shows or hides the sticky footer with the buy button (sliding it in or out). */
    fun setFooterVisible(visible: Boolean) {
        // This is set before animating, so an end listener left over from an earlier hide sees the
        // latest request.
        viewState.pinned = visible
        val footer = binding.stickyFooter
        if (visible) {
            footer.visibility = View.VISIBLE
            // Clearing the listener keeps the hide's end action off this show animation; the
            // pinned check covers a hide listener that fires anyway.
            footer.animate().translationY(0f).setDuration(200L).setListener(null).start()
        } else if (footer.visibility == View.VISIBLE) {
            footer.animate().translationY(footer.height.toFloat()).setDuration(200L)
                .setListener(AnimatorEndListener {
                    if (!viewState.pinned) footer.visibility = View.GONE
                }).start()
        }
    }

    private fun share(item: Item) {
        // An item without a sharing URL does nothing.
        val url = item.sharingUrl ?: return
        val send = Intent(Intent.ACTION_SEND)
        send.type = "text/plain"
        send.putExtra(Intent.EXTRA_TEXT, url)
        startActivity(Intent.createChooser(send, getString(R.string.manufacturer_item_details_share)))
    }

    /** What the description module opens over the parcel (the checkout sheet) is closed first. */
    override fun close() {
        (supportFragmentManager.findFragmentByTag(ItemViewActivity.CHECKOUT_FRAGMENT) as? androidx.fragment.app.DialogFragment)?.dismiss()
    }

    /** Slides the screen down by its height, then it finishes. */
    private fun slideOut() {
        if (closing) return
        closing = true
        // Runs from 0 to the animated view's height over 250 ms, so a 1920 px tall view produces
        // values 0 to 1920, each passed to AnimationUpdateHandler.
        val animator = ValueAnimator.ofFloat(0f, binding.animatedView.height.toFloat())
        animator.duration = 250L
        animator.addUpdateListener(AnimationUpdateHandler(this, 0, animator))
        animator.addListener(AnimatorEndListener {
            // finish waits for the end so the slide can be seen, and the stay/fade_out pair
            // replaces the default exit transition.
            finish()
            overridePendingTransition(R.anim.stay, R.anim.fade_out)
        })
        animator.start()
    }

    override fun onDestroy() {
        // The countdown is cancelled before super.onDestroy.
        fomoTimer?.cancel()
        super.onDestroy()
    }
}
