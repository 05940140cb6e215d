/*
 * Shows an item's description section: body text that folds to five lines and unfolds on tap,
 * fallback text when there is no description, category and diet tags, and an allergens button. The
 * constructor inflates the layout, and createBinding checks each required child, failing with the
 * first missing id. bind fills the views for one item and can be called again for another, so it
 * first resets whatever a previous bind changed. collapsedLineCount is written by a one-shot
 * layout listener during bind and read later by UnfoldClickListener to size the unfold animation.
 * AllergensClickHandler opens a web page for manufacturers and shows a popup for other stores.
 */
package com.app.tgtg.activities.itemview.modules

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.o_2
import androidx.appcompat.content.res.AppCompatResources
import androidx.viewbinding.ViewBindings
import app.helpers.BottomSheetHelper
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.response.Item
import app.util.dpToPx
import app.util.isBlankOrNull
import app.util.isNetworkAvailable
import dagger.hilt.android.internal.managers.FragmentComponentManager
import app.checkout.ui.ConfirmPopupBuilder
import i7.ItemViewDescriptionBinding
import javax.inject.Inject
import n4.HeightUpdateListener
import n4.ItemModuleView
import n4.ModuleCallback
import app.repository.ItemRepository
import app.filter.model.DietPreference
import app.filter.model.FilterCategory
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker

class DescriptionModuleView(context: Context, attrs: AttributeSet?) : ItemModuleView(context, attrs) {
    /**
     * Public so the nested click classes can reach the views; assigned once, in init.
     */
    var binding: ItemViewDescriptionBinding
    /**
     * 0 means the current bind has not been measured yet. After the first layout pass it holds the
     * full line count, which UnfoldClickListener uses as the animation's end height.
     */
    private var collapsedLineCount = 0
    @Inject
    lateinit var itemRepository: ItemRepository

    init {
        // Inflated without attaching and then added by hand, so the binding is built from the
        // layout's own root view.
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_view_description, this, false)
        addView(view)

        binding = createBinding(view)
    }

    /**
     * Before each lookup, id is set to the id being looked up. When a lookup fails, the nested ifs
     * fall through to the throw carrying that id: if allergensBtn exists but description is
     * missing, the error names description. Some ids are only checked for presence and are not
     * passed to the binding. The root is cast to RelativeLayout, which throws ClassCastException
     * if the layout root is some other type.
     */
    private fun createBinding(view: View): ItemViewDescriptionBinding {
        var id = R.id.allergensBtn
        val allergensBtn = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.allergensBtn)
        if (allergensBtn != null) {
            id = R.id.bottomTabText
            if (ViewBindings.findChildViewById<TextView>(view, R.id.bottomTabText) != null) {
                id = R.id.description
                val description = ViewBindings.findChildViewById<TextView>(view, R.id.description)
                if (description != null) {
                    val parentView = view as RelativeLayout
                    id = R.id.descriptionLayout
                    if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.descriptionLayout) != null) {
                        id = R.id.genericDescriptionLayout
                        val genericDescriptionLayout =
                            ViewBindings.findChildViewById<LinearLayout>(view, R.id.genericDescriptionLayout)
                        if (genericDescriptionLayout != null) {
                            id = R.id.genericManufacturerDescriptionLayout
                            val genericManufacturerDescriptionLayout =
                                ViewBindings.findChildViewById<TextView>(view, R.id.genericManufacturerDescriptionLayout)
                            if (genericManufacturerDescriptionLayout != null) {
                                id = R.id.iconAcorn
                                if (ViewBindings.findChildViewById<ImageView>(view, R.id.iconAcorn) != null) {
                                    id = R.id.itemDescriptionLayout
                                    val itemDescriptionLayout =
                                        ViewBindings.findChildViewById<RelativeLayout>(view, R.id.itemDescriptionLayout)
                                    if (itemDescriptionLayout != null) {
                                        id = R.id.readMoreChevron
                                        val readMoreChevron =
                                            ViewBindings.findChildViewById<ImageView>(view, R.id.readMoreChevron)
                                        if (readMoreChevron != null) {
                                            id = R.id.title
                                            if (ViewBindings.findChildViewById<TextView>(view, R.id.title) != null) {
                                                id = R.id.typeLayout
                                                val typeLayout =
                                                    ViewBindings.findChildViewById<LinearLayout>(view, R.id.typeLayout)
                                                if (typeLayout != null) {
                                                    id = R.id.view
                                                    if (ViewBindings.findChildViewById<View>(view, R.id.view) != null) {
                                                        id = R.id.view1
                                                        if (ViewBindings.findChildViewById<View>(view, R.id.view1) != null) {
                                                            return ItemViewDescriptionBinding(
                                                                allergensBtn,
                                                                description,
                                                                parentView,
                                                                genericDescriptionLayout,
                                                                genericManufacturerDescriptionLayout,
                                                                itemDescriptionLayout,
                                                                readMoreChevron,
                                                                typeLayout,
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the numeric id into its resource name so the message is readable.
        val missingId = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    fun bind(item: Item, callback: ModuleCallback) {
        // setItem comes from ItemModuleView. The click classes below read module.item, and
        // AllergensClickHandler also keeps the item passed to this call.
        this.setItem(item)

        val allergensBtn = binding.allergensBtn
        // With no text, only one generic fallback is shown, chosen by whether the store is a
        // manufacturer, and the collapsible layout is hidden.
        if (item.information.description.isBlankOrNull()) {
            if (item.store.isManufacturer) {
                binding.genericDescriptionLayout.setVisibility(GONE)
                binding.genericManufacturerDescriptionLayout.setVisibility(VISIBLE)
            } else {
                binding.genericDescriptionLayout.setVisibility(VISIBLE)
                binding.genericManufacturerDescriptionLayout.setVisibility(GONE)
            }
            binding.itemDescriptionLayout.setVisibility(GONE)
        } else {
            binding.genericDescriptionLayout.setVisibility(GONE)
            binding.genericManufacturerDescriptionLayout.setVisibility(GONE)
            binding.itemDescriptionLayout.setVisibility(VISIBLE)
            binding.description.text = item.information.description
            // Undoes what a previous bind may have left: the line cap, the fixed height set
            // through height (which sets both the min and max height), a hidden chevron and the
            // unfold listener. The new text is then measured at full length.
            collapsedLineCount = 0
            binding.description.setMaxLines(Int.MAX_VALUE)
            binding.description.minHeight = 0
            binding.description.maxHeight = Int.MAX_VALUE
            binding.readMoreChevron.setVisibility(VISIBLE)
            binding.itemDescriptionLayout.setOnClickListener(null)

            // Runs after the next layout pass, when lineCount is known for the full text. It
            // removes itself at once, so it handles only this bind.
            this.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // The value is reset on each bind, so each item is measured once and gets its
                    // own clipping or tap handler.
                    if (collapsedLineCount == 0) {
                        collapsedLineCount = binding.description.lineCount
                        // Short text hides the chevron and fixes the height at one line more than
                        // the text. For example, 3 lines with a 40 px line height give 4 × 40 =
                        // 160 px.
                        if (collapsedLineCount < 5) {
                            binding.readMoreChevron.setVisibility(INVISIBLE)
                            binding.description.height =
                                binding.description.lineHeight * (binding.description.lineCount + 1)
                        } else {
                            // Five or more lines are capped at five, and the whole layout becomes
                            // a tap target for unfolding.
                            binding.description.setMaxLines(5)
                            binding.itemDescriptionLayout.setOnClickListener(
                                UnfoldClickListener(
                                    this@DescriptionModuleView
                                )
                            )
                        }
                    }
                }
            })
        }

        // Clears tags from a previous bind so they don't pile up.
        binding.typeLayout.removeAllViews()

        val resources = context

        val itemCategory = item.information.itemCategory
        // Matches FilterCategory by enum name, ignoring case, so "baked_goods" finds BAKED_GOODS.
        // A null category, an unknown one, or one not handled below maps to 0 and gives no tag.
        val category = itemCategory?.let { FilterCategory.values().find { category -> it.equals(category.name, true) } }
        val categoryNameRes = when (category) {
            FilterCategory.MEAL -> R.string.generic_category_meals
            FilterCategory.GROCERIES -> R.string.generic_category_groceries
            FilterCategory.BAKED_GOODS -> R.string.generic_category_baked_goods
            else -> 0
        }
        val categoryName = if (categoryNameRes == 0) "" else resources.getString(categoryNameRes)


        // Only the first diet category is used, so ["vegan", "vegetarian"] gives just the vegan
        // tag. A null or empty list, or a value other than the two handled, gives none.
        val preference = item.information.dietCategories?.firstOrNull()?.let { DietPreference.values().find { preference -> it.equals(preference.name, true) } }
        val preferenceNameRes = when (preference) {
            DietPreference.VEGETARIAN -> R.string.generic_preference_vegetarian
            DietPreference.VEGAN -> R.string.generic_preference_vegan
            else -> 0
        }
        val preferenceName = if (preferenceNameRes == 0) "" else resources.getString(preferenceNameRes)

        if (!categoryName.isBlank()) {
            binding.typeLayout.addView(createTagView(categoryName))
        }
        if (!preferenceName.isBlank()) {
            binding.typeLayout.addView(createTagView(preferenceName))
        }

        // Hides the tag row when neither tag was added.
        if (categoryName.isBlank() && preferenceName.isBlank()) {
            binding.typeLayout.setVisibility(GONE)
        } else {
            binding.typeLayout.setVisibility(VISIBLE)
        }
        // Read aloud as the section title, then "... ", then the description; with no description
        // only the title and the separator remain.
        binding.root.contentDescription =
            getResources().getString(R.string.item_view_description_title) +
                    "... " +
                    item.information.description.orEmpty()

        // A new handler is set on each bind, so it holds this bind's callback and item.
        o_2.setSafeOnClickListener(allergensBtn, AllergensClickHandler(callback, item, this))
    }

    /**
     * Builds one tag that wraps its content. Its 8 dp end margin spaces the tags apart. Its text
     * takes the style applied as a theme through ContextThemeWrapper, and it gets the tag
     * background drawable.
     */
    fun createTagView(text: String): TextView {
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.marginEnd = 8.dpToPx()

        val view = TextView(
            ContextThemeWrapper(
                getContext(),
                R.style.body_medium_green
            )
        )
        view.setLayoutParams(layoutParams)
        view.setBackground(
            AppCompatResources.getDrawable(
                view.getContext(),
                R.drawable.item_view_tag_background
            )
        )
        view.setText(text)
        return view
    }

    /**
     * Handles the allergens button. It always closes the callback first, then either opens the
     * manufacturer's food-info page or shows the allergens popup.
     */
    private class AllergensClickHandler(
        private val callback: ModuleCallback,
        private val item: Item,
        private val module: DescriptionModuleView
    ) : (View) -> Unit {

        override fun invoke(view: View) {
            callback.close()
            if (item.store.isManufacturer) {
                // The manufacturer branch needs a connection; offline, a short toast shows
                // instead. With a connection but a foodInfoUrl that URLUtil rejects, including
                // null, nothing opens and nothing is tracked.
                if (module.context.isNetworkAvailable()) {
                    val foodInfoUrl = module.item?.information?.manufacturerInformation?.foodInfoUrl
                    if (URLUtil.isValidUrl(foodInfoUrl)) {
                        BottomSheetHelper.openWebView(
                            FragmentComponentManager.findActivity(module.context) as Activity,
                            "allergensManufacturer",
                            foodInfoUrl,
                            R.string.item_view_description_tab_text,
                            true
                        )
                        AnalyticsTracker.instance.trackEvent(
                            AnalyticsEvent.SCREEN_MANUFACTURERS_ALLERGENS,
                            "Source",
                            "Item_View"
                        )
                    }
                } else {
                    Toast.makeText(
                        module.context,
                        R.string.generic_error_unable_to_connect_to_internet_please_try_again_later,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                // findActivity unwraps a wrapped context, as in the manufacturer branch.
                val activity = FragmentComponentManager.findActivity(module.context) as Activity?
                val url = module.item?.information?.allergensInfo?.url
                // With a url, the link is wrapped in an anchor tag through the two placeholders of
                // the url string, and linkifyMessage is turned on below. Without one, the plain v2
                // text is used.
                val res = if (url.isNullOrEmpty()) module.resources.getString(R.string.allergens_popup_text_v2) else String.format(
                    module.resources.getString(R.string.allergens_popup_text_with_url), "<a href='$url'>", "</a>"
                )
                // No popup is shown if no activity is found.
                activity?.let {
                    val popup = ConfirmPopupBuilder(it)
                    popup.setTitle(R.string.allergens_popup_title)
                    popup.iconRes = R.drawable.camrambola_shining_star
                    popup.linkifyMessage = url.isNullOrEmpty().not()
                    popup.message = res
                    popup.setPositiveText(R.string.allergens_popup_positive_button)
                    popup.show2()
                }
            }
        }

    }

    /**
     * Unfolds the description once: it removes itself as the click listener, lifts the line cap
     * and animates the height over 350 ms.
     */
    private class UnfoldClickListener(private val module: DescriptionModuleView) : View.OnClickListener {
        override fun onClick(view: View?) {
            module.binding.itemDescriptionLayout.setOnClickListener(null)
            module.binding.description.setMaxLines(Int.MAX_VALUE)
            // The start is the capped height and the end comes from collapsedLineCount. With 8
            // lines and a 40 px line height, it animates from 5 × 40 = 200 px to 8 × 40 = 320 px.
            val startHeight = if (module.binding.description.lineCount < 5) {
                module.binding.description.lineCount * module.binding.description.lineHeight
            } else {
                5 * module.binding.description.lineHeight
            }
            val endHeight = module.binding.description.lineHeight * module.collapsedLineCount
            val animator = ValueAnimator.ofInt(
                startHeight,
                endHeight
            )
            animator.duration = 350
            // Each animated value is handed to HeightUpdateListener together with the description
            // view.
            animator.addUpdateListener(HeightUpdateListener(module.binding.description))
            animator.start()

            // Hides the chevron, since nothing is left to unfold.
            module.binding.readMoreChevron.setVisibility(View.INVISIBLE)

            // The manufacturer flag defaults to false when no item is set.
            AnalyticsTracker.instance.trackEvent(
                AnalyticsEvent.ACTION_ITEM_DESCRIPTION_UNFOLD,
                "Manufacturers_Item",
                module.item?.store?.isManufacturer ?: false
            )
        }
    }

    companion object {
        const val defaultValue = 0
    }
}
