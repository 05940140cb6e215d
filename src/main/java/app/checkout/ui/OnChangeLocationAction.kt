/*
 * On a click, runs the location view's onChangeLocation callback if one is set, and otherwise does
 * nothing.
 */
package app.checkout.ui

import android.view.View
import com.app.tgtg.customview.DiscoverLocationView

class OnChangeLocationAction(private val locationView: DiscoverLocationView) : Function1<View, Unit> {

    override fun invoke(view: View) { locationView.onChangeLocation?.invoke() }
}
