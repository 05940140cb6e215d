// The views of R.layout.main_view under the names the Kotlin Android Extensions plugin gave them.
// That plugin does not run under Maven: each name finds its view by id.
package kotlinx.android.synthetic.main.main_view

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.app.tgtg.R
import com.app.tgtg.customview.AlertBanner

/**
 * Each getter here searches this view and its descendants on every read, with no caching, and !!
 * throws a NullPointerException when no view has the id.
 */
val View.alertBanner: AlertBanner get() = findViewById<AlertBanner>(R.id.alertBanner)!!
val View.autoFavTooltip: LinearLayout get() = findViewById<LinearLayout>(R.id.autoFavTooltip)!!
val View.bottomNavigationBar: BottomNavigationView get() = findViewById<BottomNavigationView>(R.id.bottomNavigationBar)!!
val View.btnNegative: Button get() = findViewById<Button>(R.id.btnNegative)!!
val View.btnPositive: Button get() = findViewById<Button>(R.id.btnPositive)!!
/**
 * The search covers only the receiver and its descendants, so calling this on a view inside the
 * popup, rather than on the popup or an ancestor, throws.
 */
val View.clPopupBackground: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.clPopupBackground)!!
/**
 * The drawer is found the same way as any child, and the getter holds no reference to it between
 * reads.
 */
val View.drawerLayout: DrawerLayout get() = findViewById<DrawerLayout>(R.id.drawerLayout)!!
/**
 * Typed as plain View, so only View members are reachable without a cast.
 */
val View.favoritesForSaleTooltip: View get() = findViewById<View>(R.id.favoritesForSaleTooltip)!!
val View.ivBottomIcon: ImageView get() = findViewById<ImageView>(R.id.ivBottomIcon)!!
val View.ivClose: ImageView get() = findViewById<ImageView>(R.id.ivClose)!!
val View.ivMnuClose: ImageView get() = findViewById<ImageView>(R.id.ivMnuClose)!!
val View.ivTopIcon: ImageView get() = findViewById<ImageView>(R.id.ivTopIcon)!!
val View.ivTriangle: ImageView get() = findViewById<ImageView>(R.id.ivTriangle)!!
/**
 * Reading this before the layout is inflated into the receiver throws rather than returning null.
 */
val View.loaderContainer: FrameLayout get() = findViewById<FrameLayout>(R.id.loaderContainer)!!
val View.manufacturerPostPurchaseLayout: LinearLayout get() = findViewById<LinearLayout>(R.id.manufacturerPostPurchaseLayout)!!
/**
 * Named with the full class path rather than an import, and it resolves the same MessageBarView.
 */
val View.messageBar: com.app.tgtg.customview.MessageBarView get() = findViewById<com.app.tgtg.customview.MessageBarView>(R.id.messageBar)!!
val View.mnuTooltipContainer: FrameLayout get() = findViewById<FrameLayout>(R.id.mnuTooltipContainer)!!
val View.moreMenuRecommendationTooltip: LinearLayout get() = findViewById<LinearLayout>(R.id.moreMenuRecommendationTooltip)!!
val View.navigationDrawer: NavigationView get() = findViewById<NavigationView>(R.id.navigationDrawer)!!
/**
 * Typed as the app's BottomFadingScrollView, so its own members can be used on the result.
 */
val View.svPopupBox: com.app.tgtg.customview.BottomFadingScrollView get() = findViewById<com.app.tgtg.customview.BottomFadingScrollView>(R.id.svPopupBox)!!
val View.tvBottomText: TextView get() = findViewById<TextView>(R.id.tvBottomText)!!
val View.tvBottomTitle: TextView get() = findViewById<TextView>(R.id.tvBottomTitle)!!
val View.tvPopupTitle: TextView get() = findViewById<TextView>(R.id.tvPopupTitle)!!
val View.tvTopText: TextView get() = findViewById<TextView>(R.id.tvTopText)!!
/**
 * Like every getter above, reading this from a view outside the main_view hierarchy throws unless
 * that view holds the same id.
 */
val View.tvViewMnuOrder: TextView get() = findViewById<TextView>(R.id.tvViewMnuOrder)!!
