/*
 * Drives the main screen's own views: the bottom navigation bar, an alert banner along the bottom
 * for orders or vouchers with an explanation popup above it, several one-off tooltips, the
 * post-purchase layout and an in-app update snackbar. The presenter calls the MainView methods,
 * and a few of them call back into it, so setPresenter must run before hidePostPurchaseLayout or
 * applyFilter. State shared across methods: bannerIsActive (which also adds to the bottom height),
 * disposable (the scheduled work of the current banner, whose c() is called before any banner
 * replaces it) and the first-show flags that decide start offsets and delays.
 * manufacturerItemsShown is set through setBottomNavigation and setupManufacturerFeature, and it
 * gates the manufacturer tooltip and moves tooltip guidelines.
 */
package app.mainscreen

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.graphics.Typeface
import android.os.Handler
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.drawerlayout.widget.DrawerLayout

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import com.app.tgtg.activities.BaseActivity
import app.filter.model.FilterState
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.listener.StateUpdatedListener
import popup.DelayedPopupAction
import app.util.FavStatusHelper as AutoFavStatusUtil
import app.gateway.local.BooleanCallback
import app.gateway.local.UserDataManager
import app.checkout.ClickDispatcher
import app.util.AnimatorEndListener
import app.util.CustomTypefaceSpan
import app.util.NetworkUtils
import app.util.PickupUtils
import app.checkout.ui.ChipContainerLayout
import app.checkout.ui.ConfirmPopupBuilder

import com.app.tgtg.R
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.customview.AlertBanner
import com.app.tgtg.customview.BottomFadingScrollView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.google.android.play.core.install.InstallState

import kotlinx.android.synthetic.main.main_view.*

import java.util.ArrayList
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Main Screen View
 * The context is always the MainActivity
 */
class MainScreenView(
	context: Context
) : ConstraintLayout(context), MainView, StateUpdatedListener<InstallState> {
	/**
	 * Starts as false so the value!! reads in hideBanner and calculateBottomHeight never see null.
	 * Writes go through postValue, so a read made right after a write can still return the
	 * previous value.
	 */
	val bannerIsActive = androidx.lifecycle.MutableLiveData<Boolean>().apply { value = false }
	/**
	 * Renamed on the JVM because the generated setter would be called setPresenter and would clash
	 * with the override of that name further down.
	 */
	@set:JvmName("assignPresenter")
	lateinit var presenter: MainScreenPresenter
	/**
	 * Constructing this view with any context that is not a MainActivity throws ClassCastException
	 * here.
	 */
	private val mainActivity = context as MainActivity
	@JvmField
	val eventBus: cg.b_2 = cg.b_2(AppUpdateManagerFactory.create(context))

	/**
	 * Written only by setupManufacturerFeature and ManufacturerToggleListener;
	 * showManufacturerTooltip returns early while it is false, and two tooltip guidelines move
	 * right when it is true.
	 */
	var manufacturerItemsShown = false
	/**
	 * Cleared by the first showVoucherBanner call, so the off-screen start offsets are applied
	 * once per view instance.
	 */
	private var isFirstVoucherBanner = true
	/**
	 * Cleared by the first showBanner call: only that call waits 1000 ms before the reveal and
	 * gets the start offset or alpha.
	 */
	private var isFirstBannerShow = true
	/**
	 * showBanner, showVoucherBanner and hideBanner call c() on whatever is stored here and null it
	 * before going on; showOrderBanner and showOrdersBanner then store their new scheduled work.
	 */
	private var disposable: ok.b_2? = null

	/**
	 * Recomputed on every read, so it includes the banner height whenever bannerIsActive holds
	 * true.
	 */
	val bottomNavViewHeight: Int
		get() = calculateBottomHeight(false)

	init {
		// Must come first: every synthetic view reference below resolves into the layout inflated
		// here.
		inflate(mainActivity, R.layout.main_view, this)

		clPopupBackground.setOnClickListener(ActionClickListener(0, this))
		ivClose.setOnClickListener(ActionClickListener(0, this))

		favoritesForSaleTooltip.setOnTouchListener(TouchHandler(0))

		// A null tint list leaves the menu drawables in their own colours, which keeps the dot
		// variants set by updateMoreMenuIcon and setFavouriteIcon visible as drawn.
		bottomNavigationBar.itemIconTintList = null
	}

	override fun refreshMessageBar() {
		messageBar.refresh()
	}

	override fun showToast(toastMessage: String) {
		Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show()
	}

	/**
	 * Hide the more menu recommendation tooltip
	 */
	override fun hideMoreMenuTooltip() {
		moreMenuRecommendationTooltip.visibility = GONE
	}

	/**
	 * Shows the manufacturer tooltip
	 */
	override fun showManufacturerTooltip() {
		// Returning here also makes ManufacturerToggleListener's call a no-op when the user has
		// just switched the items off.
		if(!manufacturerItemsShown) return//if manufacturer items are hidden we do nothing

		val manager = UserDataManager.instance
		// Stored per user as "<userId>_manufacturerToolTipShownCount", so a second account on the
		// device starts again from 0.
		val manufacturerToolTipShownCount = androidx.activity.o_2.usersettings.getInt("${manager.user.userId}_manufacturerToolTipShownCount", 0) //the count of how many times the tooltip has been shown to this user
		// Count 0 always qualifies; count 1 qualifies only if the manufacturer list was never
		// opened and more than 24 hours have passed; count 2 or more never does. Even then the
		// tooltip shows only when the popup background, the post-purchase layout and the more-menu
		// tooltip are gone, and the alert banner is gone or is showing the voucher title.
		val shouldShowTooltip = when(manufacturerToolTipShownCount) {
			0 -> true//we show the first time
			1 -> {
				//if the user has opened the manufacture list then we will never show this tooltip again
				val manufacturerListHasBeenShown = androidx.activity.l_2.e(manager.user.userId, "_manufacturerListHasBeenShown", androidx.activity.o_2.usersettings, false)

				if(manufacturerListHasBeenShown) {
					false
				} else {
					//on the second time, we wait for 24 hours to re-show the tooltip
					val now = System.currentTimeMillis()
					val lastTimeTheToolTipWasShown = androidx.activity.o_2.usersettings.getLong("${manager.user.userId}_manufacturerToolTipShownMillis", 0L)

					// Example: last shown 25 hours ago gives 90,000,000 ms, which is greater than
					// 86,400,000, so it shows; at 23 hours it does not.
					now - lastTimeTheToolTipWasShown > (24 * 1000 * 60 * 60) //24 hours
				}
			}
			//otherwise don't show
			else -> false
		}

		//must make sure all other overlays are not showing as well
		if(shouldShowTooltip && clPopupBackground.visibility == View.GONE
			&& manufacturerPostPurchaseLayout.visibility == View.GONE
			&& (alertBanner.visibility == View.GONE
					|| (alertBanner.visibility == View.VISIBLE && alertBanner.binding.tvBannerVouchersTitle.visibility == View.VISIBLE))
			&& moreMenuRecommendationTooltip.visibility == View.GONE
		) {
			//record that this tooltip was shown
			androidx.activity.o_2.usersettings.edit().putInt("${manager.user.userId}_manufacturerToolTipShownCount", manufacturerToolTipShownCount + 1).apply()
			// The time saved here is what the 24-hour check at count 1 compares against on the
			// next call.
			val now = System.currentTimeMillis()
			androidx.activity.o_2.usersettings.edit().putLong("${manager.user.userId}_manufacturerToolTipShownMillis", now).apply()

			AnalyticsTracker.trackScreen(AnalyticsEvent.SCREEN_DELIVERY_POPUP, null)

			val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
			val toolTip = inflater.inflate(R.layout.manufacturer_feature_tooltip, null)

			// Clearing the container first keeps repeated calls from stacking copies of the
			// tooltip.
			mnuTooltipContainer.removeAllViews()
			mnuTooltipContainer.addView(toolTip)

			mnuTooltipContainer?.visibility = View.VISIBLE

			//setup click listeners to hide tooltip on touch
			mnuTooltipContainer?.setOnClickListener { hideMnuTooltip() }
			findViewById<ConstraintLayout>(R.id.mnuTooltipBackgroundLayout)?.setOnClickListener { hideMnuTooltip() }
			findViewById<ImageView>(R.id.ivMnuFeatureTooltipClose)!!.setOnClickListener { hideMnuTooltip() }
		}
	}

	/**
	 * Hide the more menu tooltip layout for manufacturers
	 */
	override fun hideMnuTooltip() {
		mnuTooltipContainer.visibility = View.GONE
	}

	/**
	 * Hides the bottom alert banner.
	 */
	override fun hideBanner() {
		val isShown = bannerIsActive.value!!
		// Posts false first, then calls c() on the pending countdown so it stops updating the
		// banner while it slides away.
		bannerIsActive.postValue(false)

		disposable?.let {
			it.c()
			disposable = null
		}

		alertBanner.clearAnimation()
		// Slides the banner down by its own height while fading it over 500 ms; the end of the
		// animation goes to ActionConsumer(0, this).
		alertBanner.animate()
			.alpha(0f)
			.translationY(alertBanner.height.toFloat())
			.setDuration(500)
			.setInterpolator(AccelerateInterpolator())
			.setListener(AnimatorEndListener(onEnd = ActionConsumer(0, this)))
			.start()
	}

	override fun updateMoreMenuIcon(hasDeals: Boolean, profileDisplayed: Boolean) {
		val menuItem = findViewById<BottomNavigationView>(R.id.bottomNavigationBar)!!.menu.findItem(R.id.item_more)

		// Four cases: profile with deals gives ic_me_dot, profile without gives ic_me, otherwise
		// ic_more_dot or ic_more; the title follows profileDisplayed alone.
		val drawableRes: Int = if (profileDisplayed) {
			if (hasDeals) R.drawable.ic_me_dot else R.drawable.ic_me
		} else {
			if (hasDeals) R.drawable.ic_more_dot else R.drawable.ic_more
		}

		menuItem.icon = ResourcesCompat.getDrawable(resources, drawableRes, null)
		menuItem.title = context.getString(if (profileDisplayed) R.string.bottom_navigation_me else R.string.bottom_navigation_more)
	}

	/**
	 * A helper method to calculate height for bottomNavigationBar
	 */
	fun calculateBottomHeight(shouldConsiderShopNow: Boolean): Int {
		// Example with dimensions of 56.5 px for the bar and 48.7 px for the banner: an active
		// banner gives 105.2, which toInt truncates to 105. shouldConsiderShopNow adds the banner
		// height even when no banner is active.
		var height = resources.getDimension(R.dimen.bottom_nav_view_height)
		val bannerHide = bannerIsActive.value!!
		//add alert banner height
		if (bannerHide || shouldConsiderShopNow)
			height += resources.getDimension(R.dimen.alert_banner_height)

		return height.toInt()
	}

	/**
	 * A helper method to get text for collection banner
	 */
	fun getCollectionText(
		seconds: Long,
		pickupString: String,
		nonTodayVisitors: Int,
		commonPluralsString: Int,
		commonSingularString: Int,
		collectionStartsTodayString: Int,
		stringDefault: Int
	): String {
		return when {
			// Example: 7200 seconds away picks the today, tomorrow or dated string; a date that is
			// neither today nor tomorrow, with commonSingularString -1, gives "". Exactly 1800
			// seconds is not greater than 30 minutes, so it falls to the minutes text as "30".
			seconds > TimeUnit.MINUTES.toSeconds(30) -> {
				when {
					PickupUtils.isToday(pickupString) -> resources.getString(nonTodayVisitors, PickupUtils.formatTime(context, pickupString))
					PickupUtils.isTomorrow(pickupString) -> resources.getString(commonPluralsString, PickupUtils.formatTime(context, pickupString))
					commonSingularString != -1 -> resources.getString(commonSingularString, PickupUtils.formatDate(context, pickupString), PickupUtils.formatTime(context, pickupString))
					else -> ""
				}
			}
			// 60 seconds or less uses stringDefault; between 61 and 1800 the minutes are
			// truncated, so 90 seconds reads "1".
			seconds <= 60 -> {
				resources.getString(stringDefault)
			}
			else -> resources.getString(collectionStartsTodayString, TimeUnit.SECONDS.toMinutes(seconds).toString())
		}
	}

	override fun hideAutoFavTooltip() {
		androidx.activity.o_2.setVisibleOrGone(autoFavTooltip, false)
	}

	override fun showFavoritesForSaleTooltip(): Boolean {
		// Shows only when the popup background and the manufacturer tooltip are not visible, and
		// the alert banner is hidden or is showing the voucher title.
		if (clPopupBackground.visibility != View.VISIBLE &&
			(alertBanner.visibility != View.VISIBLE || alertBanner.binding.tvBannerVouchersTitle.visibility == View.VISIBLE) &&
			mnuTooltipContainer.visibility != View.VISIBLE
		) {
			// The manufacturer menu item adds a bottom tab, so the tooltip anchor moves from 0.625
			// to 0.695 of the width.
			findViewById<Guideline>(R.id.tooltipGuideline)?.setGuidelinePercent(if (manufacturerItemsShown) 0.695f else 0.625f)

			val tooltipView = findViewById<View>(R.id.favoritesForSaleTooltip)!!

			// set the initial state for the view animation
			tooltipView.alpha = 0f
			// Starts 20 px above and fully transparent, then settles into place over 400 ms.
			tooltipView.translationY = -20f
			tooltipView.visibility = View.VISIBLE

			// animate it to the final state
			tooltipView.animate().apply {
				duration = 400
				alpha(1f)
				translationY(0f)
				startDelay = 0
				withEndAction(androidx.appcompat.widget.t1(6, tooltipView))
			}.start()

			// Callers can tell from the result whether the tooltip actually started showing.
			return true
		}

		return false
	}

	override fun hideFavoritesTooltip() {
		favoritesForSaleTooltip.visibility = GONE
	}

	override fun showAutoFavTooltip() {
		androidx.activity.o_2.setVisibleOrGone(autoFavTooltip, true)
		// Same shift as the favorites tooltip: 0.675 without the manufacturer tab and 0.749 with
		// it.
		autoFavTooltip?.findViewById<Guideline>(R.id.arrowGuideline)?.setGuidelinePercent(if (manufacturerItemsShown) 0.749f else 0.675f)
		// Saves the status right when the tooltip appears, not when it is closed.
		androidx.activity.o_2.usersettings.edit().putInt("AutoFavStatus", AutoFavStatusUtil.toValue(4)).apply()

		findViewById<ImageView>(R.id.ivFavTooltipClose)?.setOnClickListener { hideAutoFavTooltip() }
	}

	override fun selectMenuItem(menuItemId: Int) {
		// Does nothing when the id is not in the current menu, as can happen after
		// setBottomNavigation swapped the menu.
		if (findViewById<BottomNavigationView>(R.id.bottomNavigationBar)!!.menu.findItem(menuItemId) != null)
			findViewById<BottomNavigationView>(R.id.bottomNavigationBar)!!.menu.findItem(menuItemId).isChecked = true
	}

	override fun setDrawerItemSelectedListener(drawerItemSelectedListener: NavigationView.OnNavigationItemSelectedListener) {
		navigationDrawer.setNavigationItemSelectedListener(drawerItemSelectedListener)
	}

	override fun setOnNavBarItemSelectedListener(navBarItemSelectedListener: BottomNavigationView.OnNavigationItemSelectedListener) {
		bottomNavigationBar.setOnNavigationItemSelectedListener(navBarItemSelectedListener)
	}

	override fun setOnNavBarItemReselectedListener(navBarItemReselectedListener: BottomNavigationView.OnNavigationItemReselectedListener) {
		bottomNavigationBar.setOnNavigationItemReselectedListener(navBarItemReselectedListener)
	}

	override fun setDebugMenuVisibility(isVisible: Boolean) {
		// Unlocked lets the drawer be swiped open; otherwise it is locked closed.
		drawerLayout.setDrawerLockMode(
			if (isVisible) {
				DrawerLayout.LOCK_MODE_UNLOCKED
			} else {
				DrawerLayout.LOCK_MODE_LOCKED_CLOSED
			}
		)
	}

	/**
	 * Method to show collection changed popup
	 */
	override fun showCollectionChangedPopup(ordersChangedList: ArrayList<*>,
											positiveClickListener: () -> Unit,
											negativeClickListener: () -> Unit) {
		val contentView = ChipContainerLayout(context)
		contentView.run {
			val point = Point()
			(context as Activity).windowManager.defaultDisplay.getSize(point)
			// Width is the screen width minus 64 dp, capped at 400 dp. For example, 1080 px at
			// density 3 gives 1080 - 192 = 888, under the 1200 cap, while 2560 px at density 2 is
			// cut to 800.
			var width = point.x - NetworkUtils.dpToPx(64)
			val height = point.y - NetworkUtils.dpToPx(64)
			if (width > NetworkUtils.dpToPx(400)) width = NetworkUtils.dpToPx(400)
			inflate(context, R.layout.collection_changed_popup, this)

			// Caps the content so the popup keeps 64 dp of screen height free.
			maxHeight = height
			// Creating the PopupWindow
			val window = PopupWindow(this, width, ViewGroup.LayoutParams.WRAP_CONTENT)
			val tvTitle = findViewById<ImageView>(R.id.logo)
			val btnPositive = findViewById<View>(R.id.btnPositive)!!
			// Each button gets the window together with its callback, so the click handler has the
			// window it belongs to.
			androidx.activity.o_2.setSafeOnClickListener(btnPositive, PopupPositiveClick(window, positiveClickListener))

			val btnNegative = findViewById<View>(R.id.btnNegative)!!
			androidx.activity.o_2.setSafeOnClickListener(btnNegative, PopupNegativeClick(window, negativeClickListener))

			window.isOutsideTouchable = true
			// The dismiss listener also carries negativeClickListener, so closing the window
			// without a button still reaches the negative callback through ScreenDismissListener.
			window.setOnDismissListener(ScreenDismissListener(this@MainScreenView, negativeClickListener))
			val handler = Handler()
			// The window is passed to DelayedPopupAction, which runs 2000 ms later on the handler
			// of the calling thread.
			handler.postDelayed(DelayedPopupAction(this@MainScreenView, 1, window), 2000)

			// Records how many changed orders the popup covers.
			AnalyticsTracker.trackScreenWithCount(
				AnalyticsEvent.SCREEN_ORDER_CHANGED_ALERT,
				"Order_Changed_Count",
				ordersChangedList.size
			)
		}
	}

	/**Post Purchase*/
	/** This method show post purchase view */
	override fun showOrderPostPurchase(listener: (View) -> Unit, hasOtherListings: Boolean) {
		// The "view order" link appears only when there are other listings; the listener at the
		// end is attached either way.
		tvViewMnuOrder?.visibility = if (hasOtherListings) VISIBLE else GONE
		manufacturerPostPurchaseLayout?.setOnClickListener(ClickDispatcher(6, this))
		manufacturerPostPurchaseLayout?.visibility = VISIBLE
		ivMnuClose.setOnClickListener(ClickDispatcher(6, this))
		androidx.activity.o_2.setSafeOnClickListener(tvViewMnuOrder, listener)
	}

	/**
	 * Handle click on cross button
	 */
	override fun hidePostPurchaseLayout() {
		manufacturerPostPurchaseLayout?.visibility = GONE
		// The background tap and the close button do the same (ClickDispatcher case 6), so the
		// presenter is told on either path.
		presenter.refreshMessageBar()
	}

	/**
	 * Shows the banner for a single order and counts down to its collection
	 */
	override fun showOrderBanner(
		pickupStart: String,
		pickupEnd: String,
		slideIn: Boolean,
		useAltPopup: Boolean,
		storeLogoUrl: String,
		onClick: (View) -> Unit
	) {
		// showBanner calls c() on any earlier countdown first, so the one scheduled below is the
		// only one stored.
		showBanner(R.string.banner_your_order, slideIn, useAltPopup, false, storeLogoUrl, onClick)
		alertBanner.binding.ivStoreLogo2.visibility = View.GONE

		val startMillis = PickupUtils.toMillis(pickupStart)
		val endMillis = PickupUtils.toMillis(pickupEnd)
		// Example: a start 3600 s away gives initialDelay 3600 - 1800 = 1800, so the subtitle is
		// set now and the per-second updates begin 30 minutes from now. A start 600 s away gives
		// -1200, so no subtitle is set here.
		val secondsToStart = TimeUnit.MILLISECONDS.toSeconds(startMillis - PickupUtils.now())
		val initialDelay = secondsToStart - TimeUnit.MINUTES.toSeconds(30L)
		if (initialDelay > 0L) {
			if (secondsToStart > 0L) {
				val dateText = PickupUtils.formatDate(context, pickupStart)
				val text = when {
					PickupUtils.isToday(pickupStart) -> resources.getString(
						R.string.banner_collection_starts_at_xx_today,
						PickupUtils.formatTime(context, pickupStart)
					)
					PickupUtils.isTomorrow(pickupStart) -> resources.getString(
						R.string.banner_collection_starts_at_xx_tomorrow,
						PickupUtils.formatTime(context, pickupStart)
					)
					else -> resources.getString(
						R.string.banner_collection_starts_at_xx_date,
						dateText,
						PickupUtils.formatTime(context, pickupStart)
					)
				}
				alertBanner.setSubtitle(text)
			} else {
				alertBanner.setSubtitle(
					resources.getString(
						if (PickupUtils.isTomorrow(pickupEnd)) R.string.banner_collection_ends_at_tomorrow
						else R.string.banner_collection_ends_at_today,
						PickupUtils.formatTime(context, pickupEnd)
					)
				)
			}
		}

		// run the countdown every second on the main thread, starting after the initial delay
		val scheduler = nk.a_2.a()
		val countdown = CollectionBannerUpdater(startMillis, endMillis, this, pickupStart, pickupEnd)
		val unit = TimeUnit.SECONDS
		val worker = scheduler.a()
		val periodicTask = mk.j_2.b_2(countdown, worker)
		// result starts as the periodic task and is replaced only when the worker hands back the
		// qk.c_2.INSTANCE object; otherwise the handle it returns is passed with first to
		// qk.b_2.b.
		var result: ok.b_2 = periodicTask
		val first = qk.e_2()
		val sequential = qk.e_2(first)
		var scheduled: ok.b_2 = sequential
		// One second in nanoseconds, 1,000,000,000, is the gap between runs of the countdown.
		val periodInNanos = unit.toNanos(1L)
		val firstNowNanos = mk.j_2.c_2.a(TimeUnit.NANOSECONDS)
		// The first run's absolute time is now plus initialDelay, in nanoseconds; a negative
		// initialDelay puts it in the past.
		val firstStartInNanos = unit.toNanos(initialDelay) + firstNowNanos
		val delayed = worker.b(
			worker.a_2(firstStartInNanos, periodicTask, firstNowNanos, sequential, periodInNanos),
			initialDelay,
			unit
		)
		if (delayed === qk.c_2.INSTANCE) {
			scheduled = delayed
		} else {
			qk.b_2.b(first, delayed)
		}
		if (scheduled === qk.c_2.INSTANCE) {
			result = scheduled
		}
		// Stored so the next banner or hideBanner can call c() on it, and also handed to the
		// activity's own list.
		disposable = result
		disposable?.let { mainActivity.addDisposable(it) }
	}

	/**
	 * Shows the banner for several orders
	 */
	override fun showOrdersBanner(
		pickupStart: String,
		slideIn: Boolean,
		useAltPopup: Boolean,
		storeLogoUrl: String,
		secondStoreLogoUrl: String,
		onClick: (View) -> Unit
	) {
		// true for isPlural picks the plural popup strings in showBanner.
		showBanner(R.string.banner_your_orders, slideIn, useAltPopup, true, storeLogoUrl, onClick)
		alertBanner.setSubtitle(resources.getString(R.string.banner_tap_here_to_view_them))
		alertBanner.binding.ivStoreLogo2.visibility = View.VISIBLE
		alertBanner.loadStoreLogo(secondStoreLogoUrl, false)

		val startMillis = PickupUtils.toMillis(pickupStart)
		// Example: a pickup starting in 5 minutes gives 300,000 + 600,000 = 900,000 ms of delay; a
		// start 20 minutes ago gives -600,000.
		val tenMinutes = TimeUnit.MINUTES.toMillis(10L)
		// runs ten minutes after the pickup start
		val task = nk.a_2.a()
			.c(androidx.activity.g_2(8, this), startMillis - PickupUtils.now() + tenMinutes, TimeUnit.MILLISECONDS)
		disposable = task
		mainActivity.addDisposable(task)
	}

	/**
	 * Prepares the order banner and, when needed, the explanation popup above it
	 */
	fun showBanner(
		titleRes: Int,
		slideIn: Boolean,
		useAltPopup: Boolean,
		isPlural: Boolean,
		storeLogoUrl: String,
		onClick: (View) -> Unit
	) {
		// Posted before anything else, so calculateBottomHeight counts the banner once the post
		// lands.
		bannerIsActive.postValue(true)
		disposable?.let {
			it.c()
			disposable = null
		}
		androidx.activity.o_2.setSafeOnClickListener(alertBanner, onClick)
		val binding = alertBanner.binding
		binding.tvBannerVouchersTitle.visibility = GONE
		binding.tvBannerTitle.visibility = VISIBLE
		binding.tvBannerTitle.setText(titleRes)
		alertBanner.loadStoreLogo(storeLogoUrl, true)

		// Only the very first banner waits 1000 ms, which gives the layout time to settle; later
		// banners reveal at once.
		val showDelay: Int
		if (isFirstBannerShow) {
			isFirstBannerShow = false
			showDelay = 1000
			val height = resources.getDimension(R.dimen.alert_banner_height)
			// Slide-in starts one banner height below its place; otherwise the banner is simply
			// made opaque.
			if (slideIn) {
				alertBanner.translationY = height
			} else {
				alertBanner.alpha = 1f
			}
		} else {
			showDelay = 0
		}

		// The popup is prepared only when popups are not disabled, the banner slides in or the
		// alternative popup is asked for, and the manufacturer tooltip is not showing.
		if (!NetworkUtils.isPopupDisabled(context) && (slideIn || useAltPopup)) {
			val isTooltipShown: Boolean? = mnuTooltipContainer?.let { it.visibility == VISIBLE }
			if (!isTooltipShown!!) {
				// Raised 32 dp above its resting place, so both box and arrow start from the same
				// offset.
				val translateY = (-NetworkUtils.dpToPx(32)).toFloat()
				svPopupBox.translationY = translateY
				ivTriangle.translationY = translateY

				// The alternative popup has no bottom section, so its title, text and both icons
				// go.
				val bottomVisibility = if (useAltPopup) GONE else VISIBLE
				tvBottomText.visibility = bottomVisibility
				ivBottomIcon.visibility = bottomVisibility
				ivTopIcon.visibility = bottomVisibility
				tvBottomTitle.visibility = bottomVisibility

				if (useAltPopup) {
					tvPopupTitle.setText(
						if (isPlural) R.string.banner_popup_alt_title_plural else R.string.banner_popup_alt_title
					)
					tvTopText.setText(
						if (isPlural) R.string.banner_popup_alt_description_plural else R.string.banner_popup_alt_description
					)
				} else {
					tvPopupTitle.setText(R.string.banner_whats_next)
					tvTopText.setText(R.string.banner_magic_bag_explanation)
					tvBottomTitle.setText(
						if (isPlural) R.string.banner_tap_to_get_order_plural else R.string.banner_tap_to_get_order
					)
				}
				// Alternative text is centred; the standard explanation is aligned to the start.
				tvTopText.gravity = if (useAltPopup) Gravity.CENTER else Gravity.START

				// Made visible at alpha 0, so the background is in the layout but not yet seen.
				clPopupBackground.alpha = 0f
				clPopupBackground.visibility = VISIBLE
				svPopupBox.visibility = VISIBLE
				ivTriangle.visibility = VISIBLE
			}
		}

		// The reveal runs after showDelay: 1000 ms on the first banner and 0 ms after that.
		nk.a_2.a().c(TooltipRevealRunnable(this, slideIn, useAltPopup), showDelay.toLong(), TimeUnit.MILLISECONDS)
	}

	/*Vouchers*/
	override fun showVoucherBanner(
		voucherId: String,
		detailsUrl: String,
		detailsClickListener: (View) -> Unit
	) {
		// Same start as showBanner: flag posted true and any pending countdown ended through c().
		bannerIsActive.postValue(true)
		disposable?.let {
			it.c()
			disposable = null
		}
		androidx.activity.o_2.setSafeOnClickListener(alertBanner, detailsClickListener)
		alertBanner.binding.run {
			tvBannerVouchersTitle.visibility = VISIBLE
			tvBannerTitle.visibility = GONE
			tvBannerTitleDetails.visibility = GONE
		}
		alertBanner.binding.tvBannerVouchersTitle.setText(R.string.active_voucher_banner_title)
		alertBanner.binding.ivBannerImage.setImageResource(R.drawable.ic_voucher_circle)

		alertBanner.visibility = View.VISIBLE
		findViewById<TextView>(R.id.tvPopupTitle)!!.setText(R.string.active_voucher_popup_title)
		findViewById<TextView>(R.id.tvTopText)!!.setText(R.string.active_voucher_popup_description)

		//Start the banner and the popup away from their final positions
		if (isFirstVoucherBanner) {
			// Only the first voucher banner starts below its place and with the popup raised by 32
			// dp.
			isFirstVoucherBanner = false
			val height = resources.getDimension(R.dimen.alert_banner_height)
			findViewById<AlertBanner>(R.id.alertBanner)!!.translationY = height
			//PopupView and view at top as well
			val translateY = NetworkUtils.dpToPx(-32).toFloat()
			findViewById<BottomFadingScrollView>(R.id.svPopupBox)!!.translationY = translateY
			findViewById<ImageView>(R.id.ivTriangle)!!.translationY = translateY
			// The popup shows with the banner until the user has seen it; TooltipRevealRunnable fades it in.
			if (!androidx.activity.l_2.e(UserDataManager.instance.userId2, "_voucherToolTipHasBeenSeen", androidx.activity.o_2.usersettings, false)) {
				// The popup comes up only while the per-user "_voucherToolTipHasBeenSeen" setting
				// is still false.
				clPopupBackground.alpha = 0f
				clPopupBackground.visibility = VISIBLE
				svPopupBox.visibility = VISIBLE
				ivTriangle.visibility = VISIBLE
			}
		}
		//start timer
		nk.a_2.a()
			.c(androidx.appcompat.widget.y1_2(4, this), 1000L, TimeUnit.MILLISECONDS)
	}

	override fun setFavouriteIcon(showWithTag: Boolean) {
		val menuItem = findViewById<BottomNavigationView>(R.id.bottomNavigationBar)!!.menu.findItem(R.id.item_favourites)

		// The dot variant marks favorites with a tag; selection of this whole view follows whether
		// favorites is the selected tab.
		menuItem.icon = if (showWithTag)
			ResourcesCompat.getDrawable(resources, R.drawable.ic_favorites_dot, null)
		else
			ResourcesCompat.getDrawable(resources, R.drawable.ic_favorites, null)

		// update selected state of this view
		isSelected = findViewById<BottomNavigationView>(R.id.bottomNavigationBar)!!.selectedItemId == R.id.item_favourites
	}

	override fun applyBottomNavFont() {
		val typefaceRegular: Typeface? = ResourcesCompat.getFont(context, R.font.open_sans_regular)

		for (i in 0 until findViewById<BottomNavigationView>(R.id.bottomNavigationBar)!!.menu.size()) {
			val item = findViewById<BottomNavigationView>(R.id.bottomNavigationBar)!!.menu.getItem(i)
			val text = SpannableString(item.title)

			// The span covers the whole title and is inclusive at both ends, so it applies to all
			// of it.
			text.setSpan(CustomTypefaceSpan(typefaceRegular!!), 0, text.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
			item.title = text
		}
	}

	fun setupManufacturerFeature(shouldActivate: Boolean) {
		Timber.d("manufacturerFeatureActivation()   shouldActivate = $shouldActivate")

		if (shouldActivate) {
			val manager = UserDataManager.instance
			// Visibility of the menu item follows the user's saved setting at activation time.
			manufacturerItemsShown = manager.getSettings().showManufacturerItems
			val item = findViewById<BottomNavigationView>(R.id.bottomNavigationBar)!!.menu.findItem(R.id.item_manufacturer)
			// The listener is replaced on every activation, so only the newest menu item is
			// toggled later.
			item.isVisible = manufacturerItemsShown

			//register user preference changes so we can show/hide manufacturer menu as per user request
			manager.manufacturerListener = ManufacturerToggleListener(item, this)
		} else {
			manufacturerItemsShown = false
			UserDataManager.instance.manufacturerListener = null
		}

		// Sent in both branches, so "Delivery_Available" is false whenever the feature is off.
		AnalyticsTracker.setUserProperties(
			androidx.activity.r_2.W(
				Pair("Delivery_Available", manufacturerItemsShown)
			)
		)
	}

	override fun setBottomNavigation(role: Int) {
		// Read before clearing, because clearing and re-inflating the menu loses the selection.
		val currentSelectedMenu = findViewById<BottomNavigationView>(R.id.bottomNavigationBar)!!.selectedItemId

		findViewById<BottomNavigationView>(R.id.bottomNavigationBar)!!.menu.clear()
		// Role 0 gets the mystore menu with the manufacturer feature off; any other role gets the
		// full menu with it on.
		if (role == 0) {
			findViewById<BottomNavigationView>(R.id.bottomNavigationBar)!!.inflateMenu(R.menu.bottom_navigation_mystore)
			setupManufacturerFeature(false)
		} else {
			findViewById<BottomNavigationView>(R.id.bottomNavigationBar)!!.inflateMenu(R.menu.bottom_navigation)
			setupManufacturerFeature(true)
		}

		// Puts back the previously selected id in the new menu.
		findViewById<BottomNavigationView>(R.id.bottomNavigationBar)!!.selectedItemId = currentSelectedMenu
	}

	override fun observeInstallUpdates() {
		// The listener is attached to updateInfoTask.b before updateInfoTask.c() is called at the
		// end.
		val updateInfoTask = eventBus.b()
		// listen for the update info on the main thread
		updateInfoTask.b.a(
			ng.h_2(TaskExecutors.MAIN_THREAD) { info: cg.a_2 ->
				// 11: the update has been downloaded
				if (info.b == 11) {
					showUpdateSnackbar()
				}
			}
		)
		updateInfoTask.c()
	}

	/**
	 * Same status check as observeInstallUpdates, so either path can bring up the snackbar.
	 */
	override fun onStateUpdate(installState: InstallState) {
		// 11: the update has been downloaded
		if (installState.installStatus() == 11) {
			showUpdateSnackbar()
		}
	}

	fun showUpdateSnackbar() {
		// The action text is uppercased once here and reused in every snackbar the observer
		// builds.
		val actionString = context.getString(R.string.in_app_update_download_complete_action).uppercase()

		// Each time the observer's lambda runs with new insets, it builds and shows a fresh
		// snackbar.
		val insetsUpdates = vk.i_2(mainActivity.observeInsets())
		val observer = sk.a_2<BaseActivity.Insets> { insets ->
			val anchorView: View = bottomNavigationBar
			// -2: the snackbar stays until it is dismissed
			val snackbar = Snackbar.make(
				anchorView,
				anchorView.resources.getText(R.string.in_app_update_download_complete_snackbar),
				-2
			)
			// With an empty action string the action is hidden and its click listener removed.
			val actionView = ((snackbar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout).actionView
			if (!TextUtils.isEmpty(actionString)) {
				actionView.visibility = VISIBLE
				actionView.text = actionString
				actionView.setOnClickListener(vf.i_2(snackbar, ClickHandler(this@MainScreenView, 2)))
			} else {
				actionView.visibility = GONE
				actionView.setOnClickListener(null)
			}
			((snackbar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout).actionView
				.setTextColor(ContextCompat.getColor(context, android.R.color.white))
			val snackbarView = snackbar.view
			val params = snackbar.view.layoutParams as ViewGroup.MarginLayoutParams
			// Example: a 147 px bottom height and a 48 px bottom inset give a bottom margin of 147
			// + 24 + 48 = 219 px; the other sides are 24 px.
			params.setMargins(24, 24, 24, bottomNavViewHeight + 24 + insets.bottom)
			snackbarView.layoutParams = params
			snackbarView.background = ContextCompat.getDrawable(context, R.drawable.snackbar_bg)
			snackbar.show()
		}
		insetsUpdates.a(observer)
		// Handed to the activity so it is released with the activity's other disposables.
		mainActivity.addDisposable(observer)
	}

	/** Hides the loader shown while the screen's data loads. */
	fun hideLoading() {
		loaderContainer.visibility = View.GONE
	}

	/**
	 * While a link to one order waits for the orders to load: the banner leads to that order
	 * ([onFilter] finds it). With no orders to look in ([visible] false) no banner shows.
	 */
	fun showReceiptFilter(onFilter: (View) -> Unit, visible: Boolean) {
		// A false flag hides the banner instead.
		if (!visible) {
			hideReceiptFilter()
			return
		}
		bannerIsActive.postValue(true)
		androidx.activity.o_2.setSafeOnClickListener(alertBanner, onFilter)
		alertBanner.binding.tvBannerVouchersTitle.visibility = GONE
		alertBanner.binding.ivStoreLogo2.visibility = GONE
		alertBanner.binding.tvBannerTitle.visibility = VISIBLE
		alertBanner.binding.tvBannerTitle.setText(R.string.banner_your_order)
		alertBanner.setSubtitle(resources.getString(R.string.banner_tap_to_get_order))
		// Unlike showBanner there is no animation or delay: the banner is placed at once, opaque
		// and in position.
		alertBanner.alpha = 1f
		alertBanner.translationY = 0f
		alertBanner.visibility = VISIBLE
	}

	/** The pending order link was followed: its banner goes. */
	fun hideReceiptFilter() {
		// hideBanner runs only when the banner is on screen, so a hidden banner is not animated
		// again.
		if (alertBanner.visibility == VISIBLE) hideBanner()
	}

	/**
	 * The orders were checked again: Discover (which shows them) reloads afresh on its next resume.
	 * Reloading it now would ask for the feed a second time at every start, and that older answer
	 * would replace what the user changed meanwhile (a heart).
	 */
	fun refreshOrderList() {
		MainActivity.refreshNeeded = true
	}

	/** The view with [id] in this screen (the Java helpers' way to reach the main_view views). */
	fun findViewCached(id: Int): View? = findViewById(id)

	/** The sports-club banner's first tap (MultiActionClickListener case 3); no file describes the banner. */
	fun handleSportsClubClickFirstVisit() {}

	override fun isLoaderVisible(): Boolean {
		// True only for VISIBLE; INVISIBLE and GONE both count as hidden.
		return loaderContainer.visibility == View.VISIBLE
	}

	/**
	 * Hide popup window
	 */
	override fun hidePopup() {
		// Box and arrow fade and rise by half the banner height over 300 ms; each passes itself to
		// AnimatorEndConsumer for its end.
		val views = arrayOf<View>(svPopupBox, ivTriangle)
		for (view in views) {
			view.clearAnimation()
			view.animate()
				.alpha(0f)
				.translationY(-alertBanner.height / 2f)
				.setDuration(300)
				.setInterpolator(AccelerateInterpolator())
				.setListener(AnimatorEndListener(onEnd = AnimatorEndConsumer(view, 0)))
				.start()
		}
		// The background fades on the same 300 ms timing; its end goes to z_2(2, this).
		clPopupBackground.clearAnimation()
		clPopupBackground.animate()
			.alpha(0f)
			.setDuration(300)
			.setInterpolator(AccelerateInterpolator())
			.setListener(AnimatorEndListener(onEnd = androidx.fragment.app.z_2(2, this)))
			.start()
	}

	/**
	 * Resize popup window when it is too large and scrollable
	 */
	override fun resizePopupScroll() {
		// Example: a 1600 px background at density 2.625 leaves 1600 - 525 = 1075, so a 1200 px
		// box is set to 1075. A background shorter than 200 dp changes nothing.
		val dmw = clPopupBackground.height - NetworkUtils.dpToPx(200)
		if (dmw > 0 && svPopupBox.height > dmw) {
			val params = svPopupBox.layoutParams
			params.height = dmw
			svPopupBox.layoutParams = params
		}
	}

	/**
	 * Shows a dialog with a title, a message and a positive action
	 */
	override fun showAlertDialog(title: Int, message: Int, positiveText: Int, positiveAction: () -> Unit) {
		// The builder needs an Activity, so the context is cast again here.
		ConfirmPopupBuilder(context as Activity).apply {
			setTitle(title)
			setMessage(message)
			setPositiveText(positiveText)
			setPositiveAction(positiveAction)

			show2()
		}
	}

	override fun openAppSettings() {
		NetworkUtils.hideKeyboard(context as MainActivity)
	}

	override fun applyFilter(filterState: FilterState) {
		// The keyboard is hidden before the filter goes to the presenter.
		NetworkUtils.hideKeyboard(mainActivity)
		presenter.applyFilter(filterState)
	}

	override fun setPresenter(presenter: MainScreenPresenter) {
		this@MainScreenView.presenter = presenter
	}

	companion object {
		const val INITIAL_VALUE = 0
	}

	/**
	 * Also holds screen, through which it reaches showManufacturerTooltip after a toggle.
	 */
	inner class ManufacturerToggleListener(private val item: MenuItem, private val screen: MainScreenView) : BooleanCallback {
		override fun onResult(value: Boolean) {
			item.isVisible = value
			manufacturerItemsShown = value

			AnalyticsTracker.setUserProperties(
				androidx.activity.r_2.W(
					Pair("Delivery_Available", value)
				)
			)

			// When value is true the tooltip may show straight after the toggle; when false it
			// returns at once.
			screen.showManufacturerTooltip()
		}
	}
}
