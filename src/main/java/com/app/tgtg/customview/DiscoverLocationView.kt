/*
 * Shows the Discover location bar: a tappable picker with a location label, icon and distance
 * text, built from one of two layouts. Construction reads the radius type from the XML attributes,
 * uses useSearchLayout to decide which binding to inflate, wires the picker click, and registers
 * two preference observers against the view's own lifecycle. Every later method re-reads
 * useSearchLayout to choose between binding and expBinding, and init only ever sets one of them.
 * The lifecycle is RESUMED while attached and drops back to CREATED on detach, so the observers
 * only receive updates while the view is on screen.
 */
package com.app.tgtg.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.activity.o_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.app.tgtg.R
import common.LongPreferenceLiveData
import app.util.NetworkUtils
import common.StringPreferenceLiveData
import common.ToolbarBinding
import databinding.DiscoverLocationViewBinding
import databinding.DiscoverLocationViewExpBinding
import app.util.FavStatusHelper
import app.util.PriceFormatUtils
import app.checkout.ui.CityNameChangeAction
import app.checkout.ui.OnChangeLocationAction
import app.checkout.ui.OnChangeLocationClickAction
import app.checkout.ui.RadiusChangeAction
import observers.LiveDataObserver as LocationObserver
import observers.LiveDataObserver
import app.gateway.local.UserDataManager

class DiscoverLocationView(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs, 0, 0), LifecycleOwner {

    /**
     * Starts at INITIALIZED and is moved only by the attach and detach callbacks below, which is
     * what activates and pauses the LiveData observers registered in init.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)
    /**
     * Stays 1 unless an XML attribute set is supplied; useSearchLayout reads it, so it must be
     * assigned before that getter is first used.
     */
    private var radiusType = 1
    /**
     * A fresh ToolbarBinding per view; useSearchLayout asks it for the variant on every read.
     */
    private var toolbar: ToolbarBinding = ToolbarBinding()
    /**
     * Set only when useSearchLayout is false at inflation; otherwise expBinding holds the views
     * and this stays null.
     */
    private var binding: DiscoverLocationViewBinding? = null
    private var expBinding: DiscoverLocationViewExpBinding? = null

    // The search layout is only used for the first layout type while the "Show_Search" variant is active
    val useSearchLayout: Boolean
        get() {
            return toolbar.getVariant(2)?.let {
                NetworkUtils.equalsValue(
                    it,
                    "Show_Search"
                )
            } == true && radiusType == 1
        }

    var onChangeLocation: (() -> Unit)? = null

    init {
        // All setup runs only when attrs is non-null; without it neither binding is inflated, and
        // the later methods, which reach the views through ?., change nothing.
        attrs?.also {
            val a = context.obtainStyledAttributes(
                attrs,
                PriceFormatUtils.DISCOVER_LOCATION_VIEW_ATTRS,
                0, 0
            )

            // The raw attribute value, defaulting to 0, is mapped through
            // FavStatusHelper.values(2) before being stored.
            radiusType = a.getInt(0, 0)
                .let { FavStatusHelper.values(2)[it] }

            // The TypedArray has to be recycled once read, and nothing below uses it again.
            a.recycle()

            // radiusType is already set, so this choice reflects the attribute; the same getter
            // picks the binding in every later method, so its answer must not change after this
            // point.
            if (!useSearchLayout) {
                binding = DiscoverLocationViewBinding.inflate(
                    LayoutInflater.from(getContext()),
                    this,
                    true
                )
            } else {
                expBinding = DiscoverLocationViewExpBinding.inflate(
                    LayoutInflater.from(getContext()),
                    this,
                    true
                )
            }

            // Each layout gets its own click action class, both given this view.
            if (!useSearchLayout) {
                binding?.apply {
                    o_2.setSafeOnClickListener(
                        discoverLocationPicker,
                        OnChangeLocationClickAction(this@DiscoverLocationView)
                    )
                }
            } else {
                expBinding?.apply {
                    o_2.setSafeOnClickListener(
                        discoverLocationPicker,
                        OnChangeLocationAction(this@DiscoverLocationView)
                    )
                }

            }


            // Observes the saved city name, falling back to the your-location string when nothing
            // is stored; YOUR_LOCATION_KEY is evaluated once here, so the key stays tied to the
            // user id at inflation. CityNameChangeAction only receives values while this view's
            // lifecycle is at least STARTED.
            StringPreferenceLiveData(
                o_2.usersettings,
                YOUR_LOCATION_KEY,
                resources.getString(R.string.location_picker_your_location)
            )
                .observe(
                    this,
                    LiveDataObserver(7, CityNameChangeAction(this))
                )

            // The radius is stored as the raw bits of a double, defaulting to 0.0
            LongPreferenceLiveData(o_2.usersettings, CUSTOM_RADIUS_KEY, 0.0.toBits())
                .observe(
                    this,
                    LocationObserver(
                        6,
                        RadiusChangeAction(this),
                    )
                )
        }
    }

    /**
     * Pushes the stored city name and radius into the views at once, without waiting for the
     * observers; the key built inline matches YOUR_LOCATION_KEY.
     */
    fun loadSavedLocation() {
        val userId = UserDataManager.instance.user.userId
        // Writing null to this key, as the "No selected location" branch does, removes it from
        // SharedPreferences, so this read then returns the "" default and updateLocationLabel
        // shows a fallback string.
        val cityName =
            o_2.usersettings.getString(userId + "_yourlocation", "")

        updateLocationLabel(cityName!!)
        showDistance(o_2.customRadius())
    }

    /**
     * Makes the distance text visible and fills the toolbar distance template with
     * formatDistance's output, so a selectedRadius of 0.0 shows the default radius rather than
     * zero.
     */
    fun showDistance(selectedRadius: Double) {
        if (!useSearchLayout) {
            binding?.apply {
                distanceText.setVisibility(View.VISIBLE)
                distanceText.text = String.format(
                    context.getString(R.string.location_picker_distance_toolbar),
                    formatDistance(selectedRadius)
                )
            }
        } else {
            expBinding?.apply {
                distanceText.setVisibility(View.VISIBLE)
                distanceText.text = String.format(
                    context.getString(R.string.location_picker_distance_toolbar),
                    formatDistance(selectedRadius)
                )
            }
        }
    }

    /**
     * Picks the label, icon and picker visibility from the string returned by o_2.locationMode();
     * a mode other than the three listed leaves the views unchanged. Both branches run the same
     * steps on different bindings.
     */
    fun updateLocationLabel(cityName: String) {
        if (!useSearchLayout) {
            binding?.apply {
                when (o_2.locationMode()) {
                    "Selected location" -> {
                        discoverLocationPicker.setVisibility(View.VISIBLE)
                        // An empty cityName, for example after the key was cleared, shows the
                        // chosen-location string instead.
                        locationText.text = cityName.ifEmpty {
                            resources.getString(R.string.location_picker_chosen_location)
                        }
                        setLocationIcon(R.drawable.ic_map_marker_green)
                    }

                    "Your location" -> {
                        discoverLocationPicker.setVisibility(View.VISIBLE)
                        locationText.text = cityName.ifEmpty {
                            resources.getString(R.string.location_picker_your_location)
                        }
                        setLocationIcon(R.drawable.ic_location_arrow_solid)
                    }

                    "No selected location" -> {
                        // Hides the picker and writes null under the user's location key, which
                        // removes the entry, so a later loadSavedLocation reads "".
                        discoverLocationPicker.setVisibility(View.GONE)
                        val userId = UserDataManager.instance.user.userId
                        o_2.usersettings.edit().putString(userId + "_yourlocation", null).apply()
                    }
                }
            }
        } else {
            expBinding?.apply {
                when (o_2.locationMode()) {
                    "Selected location" -> {
                        discoverLocationPicker.setVisibility(View.VISIBLE)
                        locationText.text = cityName.ifEmpty {
                            resources.getString(R.string.location_picker_chosen_location)
                        }
                        setLocationIcon(R.drawable.ic_map_marker_green)
                    }

                    "Your location" -> {
                        discoverLocationPicker.setVisibility(View.VISIBLE)
                        locationText.text = cityName.ifEmpty {
                            resources.getString(R.string.location_picker_your_location)
                        }
                        setLocationIcon(R.drawable.ic_location_arrow_solid)
                    }

                    "No selected location" -> {
                        discoverLocationPicker.setVisibility(View.GONE)
                        val userId = UserDataManager.instance.user.userId
                        o_2.usersettings.edit().putString(userId + "_yourlocation", null).apply()
                    }
                }
            }
        }
    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    /**
     * Moving to RESUMED makes the preference observers active, and LiveData then delivers their
     * latest values.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // CREATED pauses the observers without removing them, so they resume if the view is
        // attached again.
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }

    /**
     * Sets the drawable as the icon view's background, not its image, on whichever binding is in
     * use.
     */
    fun setLocationIcon(id: Int) {
        if (!useSearchLayout) {
            binding?.locationIcon?.background =
                ContextCompat.getDrawable(getContext(), id)
        } else {
            expBinding?.locationIcon?.background =
                ContextCompat.getDrawable(getContext(), id)
        }
    }

    companion object {
        /**
         * A distance of 0.0 means no custom radius and is replaced by a default:
         * o_2.milesToKm(5.0) when PriceFormatUtils.usesMiles() is true, otherwise 10.0. The result
         * then goes through the same convertDistance and formatNumber steps as any other value.
         * Example: 0.0 without miles formats convertDistance(10.0), while 3.0 formats
         * convertDistance(3.0).
         */
        @JvmStatic
        fun formatDistance(distance: Double): String =
            if (distance == 0.0) {
                PriceFormatUtils.formatNumber(
                    PriceFormatUtils.convertDistance(
                        if (PriceFormatUtils.usesMiles()) o_2.milesToKm(5.0) else 10.0
                    )
                )
            } else {
                PriceFormatUtils.formatNumber(PriceFormatUtils.convertDistance(distance))
            }

        /**
         * Getters, not constants: each read rebuilds the key from the user id at that moment, and
         * loadSavedLocation and updateLocationLabel build the same string inline.
         */
        val YOUR_LOCATION_KEY: String
            get() = UserDataManager.instance.user.userId + "_yourlocation"


        val CUSTOM_RADIUS_KEY: String
            get() = UserDataManager.instance.user.userId + "_customSelectedRadiusLong"
    }
}
