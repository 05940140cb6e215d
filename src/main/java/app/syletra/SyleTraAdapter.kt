/*
 * Drives a list in which position 0 is always a header row and every later position is an item
 * card, using layout resource IDs as view types. Holders are built by hand-checked view lookups
 * that throw, naming the first missing child ID. Item holders bind the name, subtitle, cover and
 * logo, then install an ItemClickListener carrying the card's position and onItemClickedListener.
 * ListAdapter diffs submitted lists through ItemDiffCallback, and getSelectedItems reads the
 * isSelected flags from the current list.
 */
package app.syletra

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.util.NetworkUtils
import app.itembindings.AboutButtonBinding
import app.itembindings.ItemBinding2
import com.app.tgtg.R
import com.app.tgtg.customview.CheckmarkIconView
import com.app.tgtg.model.remote.item.response.Item
import dagger.hilt.android.internal.managers.FragmentComponentManager

/**
 * onItemClickedListener is handed to each card's ItemClickListener together with that card's
 * adapter position, so card positions start at 1.
 */
class SyleTraAdapter(
    val onItemClickedListener: (Int) -> Unit
) : ListAdapter<Item, RecyclerView.ViewHolder>(ItemDiffCallback()) {

    /**
     * viewType is one of the two layout IDs returned by getItemViewType; any other value throws
     * IllegalStateException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            R.layout.favourite_prompt_header -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.favourite_prompt_header, parent, false)
                // missingId is advanced just before each lookup, so when one returns null the
                // throw below names that child. Example: if guideline1 and guideline2 are found
                // but ivLogoTGTG is not, the nested ifs fall through with missingId set to
                // ivLogoTGTG.
                var missingId = R.id.guideline1
                val guideline1 = ViewBindings.findChildViewById(view, R.id.guideline1) as Guideline?
                if (guideline1 != null) {
                    missingId = R.id.guideline2
                    val guideline2 = ViewBindings.findChildViewById(view, R.id.guideline2) as Guideline?
                    if (guideline2 != null) {
                        missingId = R.id.ivLogoTGTG
                        val ivLogo = ViewBindings.findChildViewById(view, R.id.ivLogoTGTG) as AppCompatImageView?
                        if (ivLogo != null) {
                            missingId = R.id.tvHeaderTitle
                            val tvHeaderTitle = ViewBindings.findChildViewById(view, R.id.tvHeaderTitle) as AppCompatTextView?
                            if (tvHeaderTitle != null) {
                                // The inflated root is cast to ConstraintLayout; a layout with
                                // another root type throws ClassCastException here.
                                val layout = view as ConstraintLayout
                                val binding = AboutButtonBinding(layout, guideline1, guideline2, ivLogo, tvHeaderTitle)
                                return HeaderViewHolder(binding)
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            R.layout.favourite_prompt_item -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.favourite_prompt_item, parent, false)
                var missingId = R.id.borderView
                val borderView = ViewBindings.findChildViewById(view, R.id.borderView) as View?
                if (borderView != null) {
                    missingId = R.id.checkmarkIcon
                    val checkmarkIcon = ViewBindings.findChildViewById(view, R.id.checkmarkIcon) as CheckmarkIconView?
                    if (checkmarkIcon != null) {
                        missingId = R.id.infoLayout
                        // infoLayout must exist, but it is not kept in the binding.
                        if ((ViewBindings.findChildViewById(view, R.id.infoLayout) as LinearLayout?) != null) {
                            missingId = R.id.ivStoreCover
                            val ivStoreCover = ViewBindings.findChildViewById(view, R.id.ivStoreCover) as AppCompatImageView?
                            if (ivStoreCover != null) {
                                missingId = R.id.ivStoreLogo
                                val ivStoreLogo = ViewBindings.findChildViewById(view, R.id.ivStoreLogo) as AppCompatImageView?
                                if (ivStoreLogo != null) {
                                    // The root cast happens only after every earlier child is
                                    // found; cardView is then passed to ItemBinding2 twice, as its
                                    // first and sixth arguments.
                                    val cardView = view as CardView
                                    missingId = R.id.tvStoreName
                                    val tvStoreName = ViewBindings.findChildViewById(view, R.id.tvStoreName) as AppCompatTextView?
                                    if (tvStoreName != null) {
                                        missingId = R.id.tvSubTitle
                                        val tvSubTitle = ViewBindings.findChildViewById(view, R.id.tvSubTitle) as AppCompatTextView?
                                        if (tvSubTitle != null) {
                                            val binding = ItemBinding2(
                                                cardView, borderView, checkmarkIcon, ivStoreCover,
                                                ivStoreLogo, cardView, tvStoreName, tvSubTitle
                                            )
                                            return ItemViewHolder(binding)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            else -> {
                throw IllegalStateException("view not set")
            }
        }
    }

    /**
     * Position alone decides the type: index 0 is the header whatever Item sits there, so the
     * submitted list needs a placeholder at index 0. With 11 entries, position 0 gives the header
     * and positions 1 to 10 give items.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            R.layout.favourite_prompt_header
        } else {
            R.layout.favourite_prompt_item
        }
    }

    /**
     * Header holders get no binding, so the Item at position 0 is never read here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            with (getItem(position)) {
                holder.bind(this, onItemClickedListener, position)
            }
        }
    }

    /**
     * Filters currentList into a new ArrayList, keeping list order and including any entry, the
     * placeholder too, whose isSelected is true. An empty or never-submitted list gives an empty
     * result.
     */
    fun getSelectedItems(): ArrayList<Item> {
        return currentList.filterTo(arrayListOf()) {
            it.isSelected
        }
    }

    class HeaderViewHolder(binding: AboutButtonBinding) : RecyclerView.ViewHolder(binding.root)

    class ItemViewHolder (val binding: ItemBinding2): RecyclerView.ViewHolder(binding.root) {
        /**
         * The activity used for image loading is resolved from root.context with Hilt's
         * FragmentComponentManager.findActivity, which unwraps context wrappers down to the
         * Activity; each ImageView goes through NetworkUtils.clearImage before its load call.
         */
        fun bind(item: Item, onItemClickedListener: (Int) -> Unit, position: Int) {
            with(binding) {
                item.apply {
                    // The border's selected state and the checkmark both mirror item.isSelected on
                    // every bind.
                    borderView.isSelected = isSelected
                    checkmarkIcon.show(isSelected)
                    tvStoreName.text = displayName
                    tvSubTitle.text = information.name

                    val coverUrl = information.coverPicture.currentUrl
                    NetworkUtils.clearImage(ivStoreCover)
                    NetworkUtils.loadCover(FragmentComponentManager.findActivity(root.context) as Activity, coverUrl, ivStoreCover)

                    val logoUrl = logoPicture.currentUrl
                    NetworkUtils.clearImage(ivStoreLogo)
                    NetworkUtils.loadLogo(FragmentComponentManager.findActivity(root.context) as Activity, logoUrl, ivStoreLogo)

                    storeCard.apply {
                        // Each bind sets a new listener, replacing the one from the holder's
                        // previous item and capturing this bind's position.
                        setOnClickListener(ItemClickListener(item, binding, onItemClickedListener, position))
                        cardElevation = 0f
                    }
                }
            }
        }
    }
}
