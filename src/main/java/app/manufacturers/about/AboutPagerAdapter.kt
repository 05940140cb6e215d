/*
 * Feeds a ViewPager2 straight from the fragments list, so the list size is the page count and each
 * position returns the fragment stored there.
 */
package app.manufacturers.about

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class AboutPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    val fragments = mutableListOf<Fragment>()

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]

}
