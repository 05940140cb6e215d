package app.views

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.manufacturer.details.AnimationUpdateHandler
import app.util.AnimatorEndListener

/**
 * A section of the parcel screen that folds open: its first child is the title, a tap on which
 * opens or closes the second child, [content], by animating its height.
 */
class ExpandableSection(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    lateinit var content: View

    private var running: ValueAnimator? = null

    var isExpanded = false
        private set

    init {
        orientation = VERTICAL
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        content = getChildAt(1)
        content.visibility = View.GONE
        getChildAt(0).setOnClickListener { toggle() }
    }

    /** Opens the content to its measured height, or closes it to none, over 250 ms. */
    fun toggle() {
        running?.cancel()
        val params = content.layoutParams
        val animator: ValueAnimator
        if (isExpanded) {
            animator = ValueAnimator.ofInt(content.height, 0)
            animator.addListener(AnimatorEndListener { content.visibility = View.GONE })
        } else {
            content.visibility = View.VISIBLE
            content.measure(
                MeasureSpec.makeMeasureSpec(width - paddingLeft - paddingRight, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            )
            animator = ValueAnimator.ofInt(0, content.measuredHeight)
            // Once open, the content takes its own height again, so later text changes show.
            animator.addListener(AnimatorEndListener {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                content.layoutParams = params
            })
        }
        isExpanded = !isExpanded
        animator.duration = 250L
        animator.addUpdateListener(AnimationUpdateHandler(this, 1, params))
        running = animator
        animator.start()
    }
}
