/*
 * Shows the what's-next pager on the order screen. Each bind records the order and whether its
 * type is MANUFACTURER, inflates the layout once, and installs a fresh WhatsNextPagerAdapter on
 * the cached view pager with the tab indicator linked to it. The adapter reads isManufacturer when
 * it builds pages, giving two pages for manufacturer orders and three otherwise, each with an
 * image and a text.
 */
package app.orderview

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.app.tgtg.activities.BaseActivity
import com.app.tgtg.R
import com.app.tgtg.customview.HeightWrappingViewPager
import com.app.tgtg.model.remote.Order
import com.google.android.material.tabs.TabLayout
import app.logging.AppLogger

class WhatsNextView(activity: BaseActivity) : BaseOrderView(activity) {

    private lateinit var pagerAdapter: WhatsNextPagerAdapter
    /**
     * Read by the inner adapter on every getCount and instantiateItem call, so it must be set
     * before the adapter is attached.
     */
    private var isManufacturer = false
    private val viewCache = mutableMapOf<Int, View>()

    // Set once: the list keeps its holder in these parameters, so a bind while shown must not replace them.
    init {
        layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun bind(order: Order) {
        this.order = order
        // A null orderType compares unequal, so such an order counts as not manufacturer.
        this.isManufacturer = "MANUFACTURER" == order.orderType
        // Inflated on the first bind only: the order screen binds again on every order update.
        if (childCount == 0) inflate(context, R.layout.order_whats_next, this)

        // A new adapter on every bind makes the pager drop and rebuild its pages, so a change in
        // order type changes the page count. An offscreen limit of 3 covers every page either mode
        // produces, so created pages are kept. The false passed to setupWithViewPager is
        // TabLayout's autoRefresh flag: tabs are built now from this adapter and are not rebuilt
        // when it reports changes.
        pagerAdapter = WhatsNextPagerAdapter()

        (getCachedView(R.id.viewpagerContainer) as HeightWrappingViewPager).offscreenPageLimit = 3

        (getCachedView(R.id.viewpagerContainer) as HeightWrappingViewPager).adapter = pagerAdapter
        (getCachedView(R.id.indicator) as TabLayout).setupWithViewPager(getCachedView(R.id.viewpagerContainer) as HeightWrappingViewPager, false)
    }

    fun getCachedView(@IdRes resId: Int): View? {
        var res = viewCache.get(resId)
        if (res == null) {
            res = findViewById(resId)
            if (res != null) {
                viewCache.put(resId, res)
            }
        }
        return res
    }

    private inner class WhatsNextPagerAdapter : PagerAdapter() {

        /**
         * Manufacturer orders leave out position 2, the third page.
         */
        override fun getCount(): Int = if (isManufacturer) 2 else 3

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        /**
         * Each page's view is its own key, as returned by instantiateItem.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            AppLogger.log("instantiateItem() position = $position")

            var text = ""
            val drawable: Drawable?

            when (position) {
                0 -> {
                    if (isManufacturer) {
                        text = context.getString(R.string.mnu_order_need_to_know_body1)
                    } else {
                        text = context.getString(R.string.order_need_to_know_first_page_description)
                    }

                    drawable = context.getDrawable(R.drawable.party_popper_waffle)
                }
                1 -> {
                    if (isManufacturer) {
                        text = context.getString(R.string.mnu_order_need_to_know_body2)
                        drawable = context.getDrawable(R.drawable.crouton_parachute2)
                    } else {
                        text = context.getString(R.string.order_need_to_know_second_page_description)
                        drawable = context.getDrawable(R.drawable.sweet_potato_watch)
                    }
                }
                2 -> {
                    text = context.getString(R.string.order_need_to_know_third_page_description)
                    drawable = context.getDrawable(R.drawable.starfruit_shooting_star)
                }
                else -> {
                    // This cannot be reached while getCount returns 2 or 3; it would leave an
                    // empty text and no image.
                    drawable = null
                }
            }

            val view = LayoutInflater.from(context).inflate(R.layout.order_whats_next_page, container, false) as ViewGroup
            val image = view.findViewById<ImageView>(R.id.image)!!
            val description = view.findViewById<TextView>(R.id.description)!!

            image.setImageDrawable(drawable)
            description.text = text

            // A PagerAdapter must add the page to the container itself, and destroyItem removes
            // the same view.
            container.addView(view)
            return view
        }
    }
}
