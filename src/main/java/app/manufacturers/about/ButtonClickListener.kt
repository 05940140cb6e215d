package app.manufacturers.about

import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.app.tgtg.R

/** One answer of the quiz: a tap marks the card picked (green, white text) and tells the host. */
class ButtonClickListener(
    private val cardView: CardView,
    private val fragment: AboutPage2Fragment,
    private val textView: TextView,
    private val index: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        cardView.isActivated = true
        cardView.setCardBackgroundColor(ContextCompat.getColor(cardView.context, R.color.brand_green_dark))
        textView.setTextColor(ContextCompat.getColor(cardView.context, R.color.white))
        fragment.quizCallback?.onAnswerPicked(index)
    }
}
