/*
 * Runs a multi-step order rating dialog shown as a bottom sheet. advanceStep is a state machine
 * over Step. A negative flow goes ONE, TWO, THREE, FOUR, FIVE, SIX, EIGHT, collecting content and
 * service star scores and an optional reason for each. A positive flow jumps from ONE to SEVEN for
 * multi-select good reasons, then to EIGHT. Each visual step records the current root height,
 * changes view visibility, waits for one global layout pass and then animates the sheet height
 * toward a target computed from the new views. Scores and choices accumulate in the shared
 * orderRating and reason fields, and sendRating posts them and reports the outcome to the listener
 * and the hosting activity.
 */
package app.checkout.ui

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.util.animateLayout
import app.util.slideUpIn
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.activity.o_2
import androidx.core.animation.addListener
import androidx.core.content.ContextCompat
import com.app.tgtg.R
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.order.OrderRatingItem
import com.app.tgtg.model.remote.order.OrderState
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import databinding.RatingSheetBinding
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.RatingReason
import app.api.ApiClient
import app.orderview.RatingItem
import app.session.SessionRefresher
import app.util.dp
import app.util.invisible
import app.util.showError
import app.util.totalHeight

/**
 * The constructor arguments fix the flow for the dialog's lifetime: isPositiveFlow picks the
 * branch at step ONE, isRedeemed picks the activity result shape, and source is added to the
 * rating analytics only when it is not null or empty.
 */
class RatingBottomSheet(
  val activity: Activity,
  val order: Order,
  val orderRating: OrderRatingItem,
  val scope: CoroutineScope,
  val listener: RatingItem.Listener,
  val isPositiveFlow: Boolean,
  val isRedeemed: Boolean = false,
  val source: String? = "Discover"
) : BottomSheetDialog(activity, R.style.AppBottomSheetDialogTheme) {

  /**
   * TWO and SEVEN are reached only from ONE, SIX and SEVEN both lead to EIGHT, and from EIGHT the
   * next advance sends the rating and dismisses.
   */
  enum class Step { ONE, TWO, THREE, FOUR, FIVE, SIX, SEVEN, EIGHT }

  /**
   * Shown by showReasons under the "content" category when the content score is below 4.
   */
  val contentReasons = arrayListOf(
    RatingReason.CONTENT_NOTHING_IN_PARTICULAR,
    RatingReason.CONTENT_NOT_ENOUGH_FOOD,
    RatingReason.CONTENT_NOT_ENOUGH_VARIETY,
    RatingReason.CONTENT_NOT_FRESH,
    RatingReason.CONTENT_BAD_TASTE,
    RatingReason.CONTENT_EXPECTED_SOMETHING_ELSE,
    RatingReason.CONTENT_OTHER_REASON
  )

  /**
   * Shown by showReasons under the "service" category when the service score is below 4.
   */
  val serviceReasons = arrayListOf(
    RatingReason.STOREEXPERIENCE_NOTHING_IN_PARTICULAR,
    RatingReason.STOREEXPERIENCE_UNTRAINED_STAFF,
    RatingReason.STOREEXPERIENCE_FELT_UNWELCOME,
    RatingReason.STOREEXPERIENCE_SWIPING_CONFUSION,
    RatingReason.STOREEXPERIENCE_LONG_WAIT,
    RatingReason.STOREEXPERIENCE_BAD_PACKING,
    RatingReason.STOREEXPERIENCE_OTHER_REASON
  )

  /**
   * Shown only in the positive flow, as toggle rows whose tracking names collect into
   * positiveFeedback.
   */
  val goodRatingReasons = arrayListOf(
    RatingReason.GOOD_RATING_REASON_GREAT_VALUE,
    RatingReason.GOOD_RATING_REASON_GREAT_AMOUNT,
    RatingReason.GOOD_RATING_REASON_DELICIOUS_FOOD,
    RatingReason.GOOD_RATING_REASON_FRIENDLY_STAFF,
    RatingReason.GOOD_RATING_REASON_GREAT_VARIETY,
    RatingReason.GOOD_RATING_REASON_QUICK_COLLECTION
  )

  /**
   * Added on top of the measured view heights when computing the target sheet height in the
   * positive reasons step and the bag contents step.
   */
  val extraPadding = 32.dp()

  val binding = RatingSheetBinding.inflate(layoutInflater)
  /**
   * Starts at ONE, but init calls advanceStep right away, so the sheet opens already on TWO or
   * SEVEN.
   */
  var step: Step = Step.ONE
  /**
   * Read in sendRating: in the negative flow CONTENT_NOT_FRESH makes the dismissal callback's
   * second argument true, and both reason fields go into analytics only when set.
   */
  var selectedContentReason: RatingReason? = null
  var selectedServiceReason: RatingReason? = null
  /**
   * Ordered from one to five stars, so index i is star i+1; setStarRating relies on this order to
   * light the first starsCount views.
   */
  val starViews: ArrayList<ImageView> =
    arrayListOf(binding.starOne, binding.starTwo, binding.starThree, binding.starFour, binding.starFive)
  /**
   * Shared by every transition: each captures the root height before changing views, and a layout
   * listener fills endHeight after the next layout pass.
   */
  var startHeight = 0
  var endHeight = 0
  /**
   * Filled by the toggle listeners on the positive reason rows and sent as Positive_Feedback only
   * when non-empty.
   */
  val positiveFeedback: ArrayList<String> by lazy { arrayListOf() }
  val bottomSheetBehavior: BottomSheetBehavior<View>

  init {
    setContentView(binding.root)

    window?.let {
      it.attributes.windowAnimations = R.style.DialogAnimation
    }

    // At first, closing reports a dismissal without sending a rating; the positive branch of step
    // ONE replaces this handler with one that sends first.
    o_2.setSafeOnClickListener(binding.ivClose) {
      listener.onRatingDismissed(false, false)
      dismiss()
    }

    o_2.setSafeOnClickListener(binding.btnPositive) {
      advanceStep()
    }

    // Sends the current scores with analytics and closes at any step where this button is visible;
    // showBagContentsStep hides it.
    o_2.setSafeOnClickListener(binding.btnNegative) {
      sendRating(logAnalytics = true)
      dismiss()
    }

    // setContentView places binding.root inside the dialog's sheet container, so its parent is the
    // view carrying the BottomSheetBehavior; from() throws if that view has no such behavior.
    val bottomSheetLayout = binding.root.parent as View
    bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout)

    // Keep the sheet expanded whatever state it is dragged to
    bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
      override fun onSlide(view: View, slideOffset: Float) {}

      override fun onStateChanged(view: View, newState: Int) {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
      }
    })

    AnalyticsTracker.trackEvent(AnalyticsEvent.SCREEN_RATING_ELABORATED, null)

    // Runs step ONE during construction, so the first state the user sees is TWO's intro text or
    // SEVEN's reasons list.
    advanceStep()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Both flags stop the sheet from closing on an outside touch or a back press, so it closes
    // only through the close button, the negative button or the final step.
    setCanceledOnTouchOutside(false)
    setCancelable(false)
  }

  /**
   * Used when a score is 4 or more and no reasons are needed; the target height is the current
   * height plus the next button and the bottom spacer, measured once the next layout pass has run.
   */
  fun showPositiveButtonOnly() {
    val views = listOf(binding.btnPositive)
    startHeight = binding.root.height
    views.invisible()
    val root = binding.root
    root.viewTreeObserver.addOnGlobalLayoutListener(object :
      ViewTreeObserver.OnGlobalLayoutListener {
      override fun onGlobalLayout() {
        // Removing the listener on its first call makes the measurement and animation run once per
        // transition instead of on every later layout.
        root.viewTreeObserver.removeOnGlobalLayoutListener(this)
        endHeight = startHeight + views.totalHeight() + binding.bottomSpace.height
        animateHeight(startHeight, endHeight) {
          views.slideUpIn()
        }
      }
    })
  }

  /**
   * Called once from init and then by the positive button; each branch first moves step to its
   * successor and then builds that step's views, so setStarRating later sees the new step value
   * when choosing which score a tap sets.
   */
  fun advanceStep() {
    when (step) {
      Step.ONE -> {
        if (isPositiveFlow) {
          step = Step.SEVEN
          val reasons = goodRatingReasons
          startHeight = binding.root.height
          starViews.forEach { imageView -> imageView.visibility = View.GONE }

          val visibleViews = listOf(
            binding.scrollViewForList,
            binding.btnPositive,
            binding.bottomSpace,
            binding.ivClose
          )

          reasons.forEach { renderReason ->
            val choice = ReasonOptionView(context).apply {
              reason = renderReason
            }
            binding.reasonsList.addView(choice)
            // Each tap toggles the choice and adds or removes its trackingName.
            choice.setOnClickListener(ReasonToggleClickListener(choice, this))
          }

          binding.title.text = context.getString(R.string.order_rating_bottomsheet_positive_feedback_title)
          binding.bodyText.text = context.getString(R.string.order_rating_bottomsheet_positive_feedback_body_text)
          binding.btnPositive.text = context.getString(R.string.order_rating_bottomsheet_btn_next)

          // Replaces the plain advance handler for this step; the action receives the sheet
          // itself.
          o_2.setSafeOnClickListener(binding.btnPositive, PositiveReasonsClickAction(this))

          // From here on, closing sends the rating with analytics before reporting the dismissal.
          o_2.setSafeOnClickListener(binding.ivClose) {
            sendRating(true)
            dismiss()
            listener.onRatingDismissed(false, false)
          }

          val ratingFeedbackMeasurement = 540.dp()
          visibleViews.invisible()

          val root = binding.root
          root.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
              root.viewTreeObserver.removeOnGlobalLayoutListener(this)
              // For example, with a 300 px root, 400 px of views and 32 dp padding at density 2
              // (64 px), the target is min(764, 540 dp = 1080 px) = 764 px.
              endHeight = minOf(
                startHeight + visibleViews.totalHeight() + extraPadding,
                ratingFeedbackMeasurement
              )
              animateHeight(startHeight, endHeight) {
                visibleViews.slideUpIn()
              }
            }
          })
        } else {
          // The negative branch only swaps the texts and reveals the intro views; the sheet height
          // is not animated here.
          step = Step.TWO

          val visibleViews =
            listOf(binding.title, binding.bodyText, binding.btnPositive, binding.btnNegative)
          // Update text
          binding.title.text = context.getString(R.string.order_rating_bottomsheet_title_intro)
          binding.bodyText.text = context.getString(R.string.order_rating_bottomsheet_description_intro)
          visibleViews.slideUpIn()
        }
      }
      Step.TWO -> {
        step = Step.THREE
        binding.root.animateLayout {
          // Only the star click handlers change in this step; the THREE branch replaces them again
          // on the next advance.
          starViews.forEach { o_2.setSafeOnClickListener(it, StarClickListener(this)) }
        }
      }
      Step.THREE -> {
        step = Step.FOUR
        // Sends the scores gathered so far; sendRating fills a zero content or service score with
        // the overall score, and this call also notifies the listener and sets the activity
        // result.
        sendRating(false)
        // Ensures the content reasons list is built at most once in this phase: the flag is set
        // either right away when the score is already below 4, or by the first star tap that drops
        // it below 4, and later taps only update the score.
        var isSelfChange = false

        binding.btnPositive.text = context.getString(R.string.order_rating_bottomsheet_btn_next)

        starViews.forEach { imageView ->
          o_2.setSafeOnClickListener(imageView) { view ->
            onStarClicked(view) {
              if (orderRating.content.score < 4 && !isSelfChange) {
                isSelfChange = true
                showReasons("content", contentReasons)
              }
            }
          }
        }

        // With a content score of 3 the reasons open at once; with 5 only the next button shows,
        // and a later tap to 2 opens them.
        if (orderRating.content.score < 4) {
          isSelfChange = true
          showReasons("content", contentReasons)
        } else {
          showPositiveButtonOnly()
        }
      }
      Step.FOUR -> {
        step = Step.FIVE
        // Moves from the content phase to the service phase: the reasons views are hidden and the
        // sheet shrinks to a fixed 190 dp, leaving the stars in place for the service score.
        startHeight = binding.root.height
        val visibleViews = listOf(
          binding.reasonsTitle,
          binding.scrollViewForList,
          binding.btnPositive,
          binding.border,
          binding.bottomSpace
        )

        starViews.forEach { o_2.setSafeOnClickListener(it, SheetViewClickAction(this)) }

        val ratingMeasurement = 190.dp()
        visibleViews.forEach { it.visibility = View.GONE }

        val root = binding.root
        root.viewTreeObserver.addOnGlobalLayoutListener(object :
          ViewTreeObserver.OnGlobalLayoutListener {
          override fun onGlobalLayout() {
            root.viewTreeObserver.removeOnGlobalLayoutListener(this)
            endHeight = ratingMeasurement
            animateHeight(startHeight, endHeight) {}
          }
        })
      }
      Step.FIVE -> {
        step = Step.SIX
        // Mirrors THREE for the service score, with its own isSelfChange flag scoped to this
        // branch.
        sendRating(false)
        var isSelfChange = false
        binding.btnPositive.text = context.getString(R.string.order_rating_bottomsheet_btn_next)
        starViews.forEach { imageView ->
          o_2.setSafeOnClickListener(imageView) { view ->
            onStarClicked(view) {
              if (orderRating.service.score < 4 && !isSelfChange) {
                isSelfChange = true
                showReasons("service", serviceReasons)
              }
            }
          }
        }

        if (orderRating.service.score < 4) {
          isSelfChange = true
          showReasons("service", serviceReasons)
        } else {
          showPositiveButtonOnly()
        }
      }
      Step.SIX -> {
        // Both flows meet at the bag contents step; step EIGHT means the next advance sends the
        // rating and closes.
        step = Step.EIGHT
        showBagContentsStep()
      }
      Step.SEVEN -> {
        step = Step.EIGHT
        showBagContentsStep()
      }
      Step.EIGHT -> {
        // finished, just send rating and exit
        sendRating(logAnalytics = true)
        dismiss()
      }
    }
  }

  /**
   * The submit handler stores the typed text only when it is non-empty, then advances from EIGHT,
   * which sends and dismisses. The target height is the visible items plus padding without adding
   * startHeight, since the stars and reason views are all gone.
   */
  fun showBagContentsStep() {
    val goneViews = listOf(binding.border, binding.reasonsTitle, binding.scrollViewForList, binding.btnNegative)
    val visibleItems = listOf(
      binding.topSpace,
      binding.title,
      binding.bodyText,
      binding.bagContentsScope,
      binding.btnPositive,
      binding.bottomSpace
    )

    // Update Text
    binding.title.text = context.getString(R.string.ratingview_what_did_you_get_bottomsheet_title)
    binding.bodyText.text = context.getString(R.string.ratingview_what_did_you_get_bottomsheet_subtitle)
    binding.btnPositive.text = context.getString(R.string.order_rating_bottomsheet_btn_submit)

    o_2.setSafeOnClickListener(binding.btnPositive) {
      binding.editBagContents.text?.let { editText ->
        if (editText.isNotEmpty() == true) {
          orderRating.bagContentsDescription = binding.editBagContents.text.toString()
        }
      }
      advanceStep()
    }
    startHeight = binding.root.height
    starViews.forEach { it.visibility = View.GONE }
    goneViews.forEach { it.visibility = View.GONE }

    visibleItems.invisible()

    val root = binding.root
    root.viewTreeObserver.addOnGlobalLayoutListener(object :
      ViewTreeObserver.OnGlobalLayoutListener {
      override fun onGlobalLayout() {
        root.viewTreeObserver.removeOnGlobalLayoutListener(this)
        endHeight = visibleItems.totalHeight() + extraPadding
        animateHeight(startHeight, endHeight) {
          visibleItems.slideUpIn()
        }
      }
    })

    // OpenKeyboard
    val editBagContents = binding.editBagContents
    // The soft keyboard is shown only for a focused view, so focus comes first; SHOW_IMPLICIT is a
    // request the system may ignore.
    editBagContents.requestFocus()
    ContextCompat.getSystemService(context, InputMethodManager::class.java)
      ?.showSoftInput(editBagContents, InputMethodManager.SHOW_IMPLICIT)
  }

  /**
   * Rebuilds the rows for one category after clearing earlier ones; liveChoices is a single list
   * shared by every row's handler and grows in place, so each handler ends up seeing all rows of
   * this call.
   */
  fun showReasons(reasonCategory: String, reasons: ArrayList<RatingReason>) {
    binding.reasonsList.removeAllViewsInLayout()
    startHeight = binding.root.height
    val animateViews = listOf(
      binding.reasonsTitle,
      binding.scrollViewForList,
      binding.btnPositive,
      binding.border,
      binding.bottomSpace
    )
    val liveChoices = arrayListOf<ReasonOptionView>()
    reasons.forEach { renderReason ->
      val choice = ReasonOptionView(context).apply {
        reason = renderReason
      }
      binding.reasonsList.addView(choice)
      liveChoices.add(choice)
      // click one, deselect others.
      o_2.setSafeOnClickListener(choice, ReasonSelectionHandler(liveChoices, choice, this, reasonCategory))
    }

    val ratingMeasurement = 680.dp()
    bottomSheetBehavior.setPeekHeight(startHeight)
    animateViews.invisible()
    val root = binding.root
    root.viewTreeObserver.addOnGlobalLayoutListener(object :
      ViewTreeObserver.OnGlobalLayoutListener {
      override fun onGlobalLayout() {
        root.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // For example, with a 400 px root and 900 px of reason views at density 2, the target is
        // min(1300, 680 dp = 1360) = 1300 px.
        endHeight = minOf(startHeight + animateViews.totalHeight(), ratingMeasurement)
        animateHeight(startHeight, endHeight) {
          animateViews.slideUpIn()
        }
      }
    })
  }

  /**
   * Maps a star view id to its count; a view with any other id does nothing and onRating is not
   * called.
   */
  fun onStarClicked(view: View, onRating: () -> Unit) {
    when (view.id) {
      R.id.starFive -> setStarRating(5, onRating)
      R.id.starFour -> setStarRating(4, onRating)
      R.id.starOne -> setStarRating(1, onRating)
      R.id.starThree -> setStarRating(3, onRating)
      R.id.starTwo -> setStarRating(2, onRating)
    }
  }

  // Set the rating
  fun setStarRating(
    starsCount: Int,
    onRating: () -> Unit
  ) {
    // The phase comes from the step advanceStep already moved to: THREE or FOUR is the content
    // phase and FIVE or SIX the service phase, while in other steps a tap only changes the star
    // images.
    when (step) {
      Step.THREE, Step.FOUR -> {
        orderRating.content.score = starsCount
      }
      Step.FIVE, Step.SIX -> {
        orderRating.service.score = starsCount
      }
      else -> {
        // Not handling any other case
      }
    }
    // Selected stars light up one after another, 10 ms apart
    var milestone = 100L
    (0 until starsCount).forEach {
      milestone += 10
      Handler(Looper.getMainLooper()).postDelayed({
        starViews[it].setImageResource(R.drawable.star_selected)
      }, milestone)
    }
    (starsCount until starViews.size).forEach { starViews[it].setImageResource(R.drawable.star_deselected) }
    Handler(Looper.getMainLooper()).postDelayed({
      onRating()
    }, milestone + 200)
  }

  /**
   * Drives binding.root's layout height frame by frame over 400 ms and calls onCompletion from the
   * animator's end callback.
   */
  fun animateHeight(startHeight: Int, endHeight: Int, onCompletion: () -> Unit) {
    val valueAnimator = ValueAnimator.ofInt(startHeight, endHeight)
    valueAnimator.addUpdateListener {
      val root = binding.root
      val layoutParams = root.layoutParams
      layoutParams.height = it.animatedValue as Int
      root.layoutParams = layoutParams
      root.requestLayout()
      root.requestFocus()
    }
    valueAnimator.addListener(onEnd = {
      onCompletion()
    })
    valueAnimator.duration = 400
    valueAnimator.start()
  }

  /**
   * Runs several times in the negative flow: after the content phase, after the service phase and
   * at the end. Each call posts the whole orderRating and calls the listener and setResult again,
   * and only logAnalytics decides whether the rated event is tracked.
   */
  fun sendRating(logAnalytics: Boolean) {
    // If any ratings are 0, fallback to the overall score
    if (orderRating.content.score == 0) {
      // For example, an overall score of 4 with no content stars sends a content score of 4.
      orderRating.content.score = orderRating.overall.score
    }

    if (orderRating.service.score == 0) {
      orderRating.service.score = orderRating.overall.score
    }
    // Runs in the caller's scope after ensureAccess. A 401 on the first attempt triggers one token
    // refresh and one retry, while any other error or a failed refresh reaches the outer catch.
    scope.launch {
      try {
        SessionRefresher.ensureAccess()
        try {
          if (ApiClient.instance == null) {
            ApiClient.instance = ApiClient(false)
          }
          ApiClient.instance!!.api.rateOrder(order.orderId, orderRating)
        } catch (e: Exception) {
          // An unauthorized response is retried once after refreshing the token
          if (!o_2.isHttpError(401, e)) {
            throw e
          }
          if (SessionRefresher.refreshOnUnauthorized()) {
            if (ApiClient.instance == null) {
              ApiClient.instance = ApiClient(false)
            }
            ApiClient.instance!!.api.rateOrder(order.orderId, orderRating)
          } else {
            throw e
          }
        }

        // The listener, analytics and activity result are all handled on the main thread.
        withContext(Dispatchers.Main) {
          // finished, notify listener
          if (isPositiveFlow) {
            listener.onPositiveRatingSent(orderRating.overall.score == 5)
          } else {
            val userWritingText = (selectedContentReason == RatingReason.CONTENT_NOT_FRESH)
            listener.onRatingDismissed(true, userWritingText)
          }
          if (logAnalytics) {
            val baseMap: Map<String, Any> = mapOf(
              "Overall" to orderRating.overall.score,
              "Content" to orderRating.content.score,
              "Service" to orderRating.service.score
            )
            val eventParams: MutableMap<String, Any> = baseMap.toMutableMap()

            selectedContentReason?.let { reason -> eventParams += "Content_Reason" to reason.trackingName }
            selectedServiceReason?.let { reason -> eventParams += "Service_Reason" to reason.trackingName }
            if (o_2.isNotNullOrEmpty(positiveFeedback)) {
              eventParams += "Positive_Feedback" to positiveFeedback
            }
            if (!source.isNullOrEmpty()) {
              eventParams += "Source" to source.toString()
            }
            AnalyticsTracker.trackEvent(AnalyticsEvent.CORE_PURCHASE_RATED, eventParams)
          }

          // Result code 130 carries the REDEEMED order state and 128 the overall score, and both
          // carry the order id.
          val intent = Intent().apply {
            putExtra("orderId", order.orderId)
          }

          if (isRedeemed) {
            intent.putExtra("orderState", OrderState.REDEEMED)
            activity.setResult(130, intent)
          } else {
            intent.putExtra(
              "overallRating",
              orderRating.overall.score
            )
            activity.setResult(128, intent)
          }
        }
      } catch (t: Throwable) {
        // Cancellation is rethrown so that scope cancellation is not shown as an error; every
        // other failure, including a rethrown HTTP error, goes to showError.
        if (t is CancellationException) throw t
        context.showError(t)
      }
    }
  }
}
