/*
 * Binds the order rating sheet under a ConstraintLayout root: five star images, the reasons list,
 * a badges row, the bag contents editor, congratulation texts and three buttons. Both inflate
 * variants end in bind, which finds twenty-five child views by ID; sheetRoot is not looked up but
 * is the root view itself.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.app.tgtg.R

/**
 * Views of R.layout.rating_bottom_sheet, the order rating sheet.
 */
class RatingSheetBinding(
    val root: ConstraintLayout,
    @JvmField val bagContentsScope: TextView,
    @JvmField val bodyText: TextView,
    @JvmField val border: View,
    @JvmField val bottomSpace: View,
    @JvmField val btnNegative: Button,
    @JvmField val btnPositive: Button,
    @JvmField val continueButton: Button,
    @JvmField val editBagContents: EditText,
    @JvmField val ivClose: ImageView,
    @JvmField val ivRatingCongratsIcon: ImageView,
    @JvmField val ivRatingImage: ImageView,
    @JvmField val llBadges: LinearLayout,
    @JvmField val reasonsList: LinearLayout,
    @JvmField val reasonsTitle: TextView,
    @JvmField val scrollViewForList: ScrollView,
    @JvmField val sheetContent: LinearLayout,
    @JvmField val sheetRoot: ConstraintLayout,
    @JvmField val starFive: ImageView,
    @JvmField val starFour: ImageView,
    @JvmField val starOne: ImageView,
    @JvmField val starThree: ImageView,
    @JvmField val starTwo: ImageView,
    @JvmField val title: TextView,
    @JvmField val topSpace: View,
    @JvmField val tvAddedFundsTitle: TextView,
    @JvmField val tvCongratsTitle: TextView,
) {
    companion object {
        /**
         * This form has no parent, so nothing is attached and the root's XML layout params are not
         * applied.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): RatingSheetBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RatingSheetBinding {
            // Passing parent with attachToRoot false lets the parent generate the root's layout
            // params without adding the view; attachment happens on the next line, and only when
            // requested.
            val view = inflater.inflate(R.layout.rating_bottom_sheet, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): RatingSheetBinding {
            // Any missing ID throws a NullPointerException with the resource name, so the layout
            // must hold all twenty-five children.
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // sheetRoot gets the same cast of view as root, so root and sheetRoot are one object.
            // The stars come in alphabetical order of their IDs (Five, Four, One, Three, Two),
            // matching the constructor; all five are ImageViews, so reordering either list
            // compiles but mislabels the stars.
            return RatingSheetBinding(
                view as ConstraintLayout,
                find(R.id.bagContentsScope),
                find(R.id.bodyText),
                find(R.id.border),
                find(R.id.bottomSpace),
                find(R.id.btnNegative),
                find(R.id.btnPositive),
                find(R.id.continueButton),
                find(R.id.editBagContents),
                find(R.id.ivClose),
                find(R.id.ivRatingCongratsIcon),
                find(R.id.ivRatingImage),
                find(R.id.llBadges),
                find(R.id.reasonsList),
                find(R.id.reasonsTitle),
                find(R.id.scrollViewForList),
                find(R.id.sheetContent),
                view as ConstraintLayout,
                find(R.id.starFive),
                find(R.id.starFour),
                find(R.id.starOne),
                find(R.id.starThree),
                find(R.id.starTwo),
                find(R.id.title),
                find(R.id.topSpace),
                find(R.id.tvAddedFundsTitle),
                find(R.id.tvCongratsTitle),
            )
        }
    }
}
