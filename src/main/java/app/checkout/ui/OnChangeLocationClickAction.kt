/*
 * On any click, invokes the location view's onChangeLocation callback when it is non-null, and
 * otherwise does nothing.
 */
package app.checkout.ui

import android.view.View
import com.app.tgtg.customview.DiscoverLocationView

class OnChangeLocationClickAction(private val locationView: DiscoverLocationView) : Function1<View, Unit> {

    override fun invoke(p1: View) { locationView.onChangeLocation?.invoke() }
}
