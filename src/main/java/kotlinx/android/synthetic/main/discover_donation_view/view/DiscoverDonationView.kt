// The card of R.layout.discover_donation_view under the name the Kotlin Android Extensions plugin
// gave it. That plugin does not run under Maven: the name finds the view by id.
package kotlinx.android.synthetic.main.discover_donation_view.view

import android.view.View
import androidx.cardview.widget.CardView
import com.app.tgtg.R

val View.donationCardView: CardView get() = findViewById<CardView>(R.id.donationCardView)!!
