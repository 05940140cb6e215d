/*
 * Click handler for the feedback sheet's submit control. It starts a SubmitFeedbackCoroutine on
 * the IO dispatcher only when the sheet's rating is not NONE. The coroutine gets the sheet,
 * feedback context, experiment string and binding captured at construction. All four values are
 * checked for null on each click, so a null experiment string fails at click time, not when the
 * listener is built.
 */
package app.checkout.ui;

import android.view.View;

import com.app.tgtg.model.remote.feedback.FeedbackContext;
import com.app.tgtg.model.remote.feedback.FeedbackRating;

import databinding.FeedbackSheetBinding;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class FeedbackSubmitListener implements View.OnClickListener {
    public final FeedbackContext feedbackContext;
    public final String experiment;
    public final FeedbackSheetBinding binding;
    public final FeedbackBottomSheet owner;

    public FeedbackSubmitListener(FeedbackBottomSheet feedbackBottomSheet, FeedbackContext feedbackContext, String str, FeedbackSheetBinding feedbackSheetBinding) {
        this.owner = feedbackBottomSheet;
        this.feedbackContext = feedbackContext;
        this.experiment = str;
        this.binding = feedbackSheetBinding;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FeedbackBottomSheet feedbackBottomSheet = this.owner;
        FeedbackContext feedbackContext = this.feedbackContext;
        String str = this.experiment;
        FeedbackSheetBinding feedbackSheetBinding = this.binding;
        Intrinsics.checkNotNullParameter(feedbackBottomSheet, "this$0");
        Intrinsics.checkNotNullParameter(feedbackContext, "$feedbackContext");
        Intrinsics.checkNotNullParameter(str, "$experiment");
        Intrinsics.checkNotNullParameter(feedbackSheetBinding, "$this_with");
        // While the rating is NONE a click does nothing and no coroutine starts.
        if (feedbackBottomSheet.rating != FeedbackRating.NONE) {
            // A new scope is built on each click and not stored, so each click that passes the
            // check launches its own submission with the default start.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SubmitFeedbackCoroutine(feedbackBottomSheet, feedbackContext, str, feedbackSheetBinding));
        }
    }
}
