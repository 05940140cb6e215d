package com.app.tgtg.activities.itemview

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.o_2
import androidx.activity.viewModels
import androidx.fragment.app.DialogFragment
import app.checkout.ClickDispatcher2
import app.checkout.EmbeddedCheckoutFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.helpers.BottomSheetHelper
import app.util.AnimatorEndListener
import app.util.NetworkUtils
import com.app.tgtg.R
import com.app.tgtg.activities.BaseActivity
import com.app.tgtg.activities.main.fragments.manufacturers.ManufacturerItemDetailsActivity
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.payment.Price
import databinding.ActivityItemViewBinding
import discover.BucketItemBinder
import itemview.ItemAddedAsFavoriteContinuation
import itemview.OverlayAnimatorListener
import itemview.ScrollOnLayoutListener
import kotlinx.coroutines.launch
import n4.ModuleCallback
import java.text.NumberFormat
import java.util.Currency

/**
 * The item screen: one offer (the extras of BottomSheetHelper.showItemSheet, read by
 * [ItemViewViewModel] from its saved state) with its store, pickup time, stock and price, the
 * description module, the favourite heart and the buy button, which opens the checkout sheet over
 * it. An item that cannot be bought shows offers nearby instead. Closing slides the sheet down.
 * Parcels (item type "MANUFACTURER") have their own screen, [ManufacturerItemDetailsActivity].
 */
class ItemViewActivity : BaseActivity(), ModuleCallback {

    lateinit var binding: ActivityItemViewBinding

    val viewModel: ItemViewViewModel by viewModels()

    private val suggestionsAdapter = BucketItemBinder()
    private var screenTracked = false
    private var purchaseOpened = false
    private var favoriteToggled = false
    private var closing = false

    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            viewModel.isActive.value = false
            slideOut()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (MANUFACTURER_TYPE == intent.getStringExtra(BottomSheetHelper.EXTRA_ITEM_TYPE)) {
            // A parcel opens on its own screen, with the same extras.
            val details = Intent(this, ManufacturerItemDetailsActivity::class.java)
            intent.extras?.let { details.putExtras(it) }
            startActivity(details)
            finish()
            return
        }
        binding = ActivityItemViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        onBackPressedDispatcher.addCallback(this, backCallback)

        o_2.setSafeOnClickListener(binding.btnClose, ClickDispatcher2(1, this)::onClick)
        o_2.setSafeOnClickListener(binding.favIcon) { onFavoriteClicked() }
        o_2.setSafeOnClickListener(binding.btnBuy) { viewModel.item.value?.let { openCheckout(it) } }
        if (intent.getBooleanExtra(BottomSheetHelper.EXTRA_SHOW_BUTTON, false)) {
            binding.btnBuy.visibility = View.VISIBLE
        }

        binding.suggestionsList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        suggestionsAdapter.loadImages = true
        suggestionsAdapter.onItemClicked = { suggestion ->
            BottomSheetHelper.showItemSheet(
                this,
                suggestion.information.itemId,
                null,
                null,
                autoOpenPurchase = false,
                showButton = false
            )
        }
        binding.suggestionsList.adapter = suggestionsAdapter

        observeViewModel(viewModel)
        finishSetup()
        if (savedInstanceState == null) {
            viewModel.loadItem()
        }
    }

    private fun observeViewModel(model: ItemViewViewModel) {
        model.item.observe(this) { item -> showItem(item) }
        model.loading.observe(this) { loading ->
            binding.progressBar.visibility = if (loading == true) View.VISIBLE else View.GONE
        }
        model.banner.observe(this) {
            val item = model.item.value ?: return@observe
            // Only a tap on the heart animates it and gives feedback; a load just shows the state.
            binding.favIcon.updateFavoriteIcon(item.favorite, favoriteToggled, favoriteToggled)
            favoriteToggled = false
        }
        model.deeplinkError.observe(this) { show ->
            if (show == true) showError(R.string.item_view_deeplink_error)
        }
        model.error.observe(this) { show ->
            if (show == true) showError(R.string.generic_err_undefined_error)
        }
        model.suggestions.observe(this) { items -> showSuggestions(items) }
    }

    private fun showItem(item: Item) {
        binding.tvError.visibility = View.GONE
        binding.tvStoreName.text = item.store.storeNameAndBranch
        binding.tvItemName.text = NetworkUtils.getItemTitle(this, item)
        binding.tvPickupTime.text = NetworkUtils.getPickupText(this, item, false)
        binding.tvStock.text = NetworkUtils.getStatusText(this, item)
        binding.tvPrice.text = formatPrice(item.information.displayPrice)
        NetworkUtils.loadCoverImage(this, item.information.coverPicture.currentUrl, binding.ivCoverImage)
        binding.favIcon.updateFavoriteIcon(item.favorite, false, false)

        binding.descriptionModule.visibility = View.VISIBLE
        binding.descriptionModule.bind(item, this)

        val available = NetworkUtils.isAvailable(item)
        binding.btnBuy.visibility = if (available) View.VISIBLE else View.GONE

        if (!screenTracked) {
            screenTracked = true
            // Tracked once the first values are on screen.
            Handler(Looper.getMainLooper()).post {
                if (viewModel.isActive.value == true) viewModel.trackItemScreen()
            }
        }
        // A resumed payment (SplashActivity) opens the purchase at once, a single time.
        if (available && !purchaseOpened &&
            intent.getBooleanExtra(BottomSheetHelper.EXTRA_AUTO_OPEN_PURCHASE, false)
        ) {
            openCheckout(item)
        }
    }

    private fun showSuggestions(items: List<Item>?) {
        if (items.isNullOrEmpty()) {
            binding.suggestionsLayout.visibility = View.GONE
            return
        }
        suggestionsAdapter.items = items
        suggestionsAdapter.notifyDataSetChanged()
        binding.suggestionsLayout.visibility = View.VISIBLE
        // Once laid out, the content is scrolled past the header so the suggestions show.
        binding.itemViewContent.viewTreeObserver.addOnGlobalLayoutListener(
            ScrollOnLayoutListener(binding.itemViewContent, binding)
        )
    }

    private fun showError(message: Int) {
        binding.tvError.setText(message)
        binding.tvError.visibility = View.VISIBLE
        binding.btnBuy.visibility = View.GONE
    }

    private fun onFavoriteClicked() {
        val item = viewModel.item.value ?: return
        favoriteToggled = true
        viewModel.viewModelScope.launch { ItemAddedAsFavoriteContinuation(viewModel, item).run() }
    }

    /** Opens the checkout sheet for [item] at its first step. */
    private fun openCheckout(item: Item) {
        purchaseOpened = true
        showCheckout(this, newCheckout(item, intent.getStringExtra(BottomSheetHelper.EXTRA_FILLER_TYPE)))
    }

    /** The close button: the screen is no longer in use, then it goes back. */
    fun onCloseClicked() {
        viewModel.isActive.value = false
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * A third-party payment was cancelled while it waited ([orderId] the order it was for): the
     * checkout opens again on its checkout step, so the user can pay another way.
     */
    fun onPaymentCancelled(orderId: String?) {
        val item = viewModel.item.value ?: return
        (supportFragmentManager.findFragmentByTag(CHECKOUT_FRAGMENT) as? DialogFragment)?.dismiss()
        supportFragmentManager.executePendingTransactions()
        showCheckout(this, EmbeddedCheckoutFragment.newCancelInstance(item, CHECKOUT_SOURCE, RETURN_URL, false))
    }

    /** What a module opens over the item (the checkout sheet) is closed before the module acts. */
    override fun close() {
        (supportFragmentManager.findFragmentByTag(CHECKOUT_FRAGMENT) as? DialogFragment)?.dismiss()
    }

    /** Slides the sheet down by its height, then the screen finishes. */
    private fun slideOut() {
        if (closing) return
        closing = true
        val animator = ValueAnimator.ofFloat(0f, binding.animatedLayout.height.toFloat())
        animator.duration = 250L
        animator.addUpdateListener(OverlayAnimatorListener(this, animator, 0))
        animator.addListener(AnimatorEndListener {
            finish()
            overridePendingTransition(R.anim.stay, R.anim.fade_out)
        })
        animator.start()
    }

    companion object {
        const val MANUFACTURER_TYPE = "MANUFACTURER"
        const val CHECKOUT_FRAGMENT = "app.checkout.EmbeddedCheckoutFragment"
        const val CHECKOUT_SOURCE = "item_view"

        /** The return URL of a payment started here; SplashActivity resumes such a payment here. */
        const val RETURN_URL = "adyencheckout://com.example.shop.itemview"

        /** [price] in its currency, with as many decimals as it has (e.g. "€3.99"). */
        @JvmStatic
        fun formatPrice(price: Price): String {
            val format = NumberFormat.getCurrencyInstance()
            price.currency?.let { code -> runCatching { Currency.getInstance(code) }.getOrNull()?.let { format.currency = it } }
            format.minimumFractionDigits = price.decimals
            format.maximumFractionDigits = price.decimals
            return format.format(price.value)
        }

        /** The checkout sheet for [item] at its first step, from its own newInstance factory. */
        @JvmStatic
        fun newCheckout(item: Item, fillerType: String?): EmbeddedCheckoutFragment =
            EmbeddedCheckoutFragment.newInstance(item, CHECKOUT_SOURCE, RETURN_URL, fillerType)

        /** Shows the checkout sheet [fragment] over [activity], unless one is showing already. */
        @JvmStatic
        fun showCheckout(activity: FragmentActivity, fragment: EmbeddedCheckoutFragment) {
            val manager = activity.supportFragmentManager
            if (manager.findFragmentByTag(CHECKOUT_FRAGMENT) != null) return
            fragment.show(manager, CHECKOUT_FRAGMENT)
        }
    }
}
