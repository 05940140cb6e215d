package androidx.databinding

import android.view.View
import com.app.tgtg.R
import databinding.FeedbackSheetBinding
import databinding.ReservationAlertBinding

/** The app's data-binding layouts that DataBindingUtil inflates, each with its binding. */
class DataBinderMapperImpl : DataBinderMapper() {
    override fun getDataBinder(view: View, layoutId: Int): ViewDataBinding? = when (layoutId) {
        R.layout.user_feedback_bottom_sheet -> FeedbackSheetBinding.bind(view)
        R.layout.item_reservation_alert_view_layout -> ReservationAlertBinding.bind(view)
        else -> null
    }
}
