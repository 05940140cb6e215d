/*
 * Dispatches twelve unrelated callbacks through one androidx Consumer. The int type fixed at
 * construction picks a switch branch. That branch casts target to the class it expects and casts
 * the accepted value to an Animator, ListedItem, View, Item or Editable. Because type and target
 * never change, the caller must pair each type with the matching target class, or the first accept
 * throws ClassCastException. Any type outside 0 to 10 falls to the default branch, which treats
 * target as a Kotlin Function1.
 */
package app.mainscreen;

import android.animation.Animator;
import android.text.Editable;
import android.view.View;
import android.widget.PopupWindow;

import androidx.activity.ComponentActivity;

import androidx.core.util.Consumer;
import androidx.lifecycle.ViewModelKt;
import app.actions.ActionViewHolder;
import app.discover.DiscoverFragment;
import app.checkout.ui.ConfirmPopupBuilder;
import app.checkout.ui.PopupMenuHolder;
import app.favorites.FavoritesForSaleListener;
import app.favoritetasks.FavoriteItemTask;
import app.hiddenstores.RemoveHiddenStoreAction;
import app.items.ListedItem;

import com.app.tgtg.R;
import com.app.tgtg.activities.orderview.OrderActivity;
import com.app.tgtg.activities.postpurchase.emailexplanation.EmailExplanationActivity;
import com.app.tgtg.activities.tabdiscover.DiscoverViewModel;
import com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.addvoucher.AddVoucherActivity;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataActivity;
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.HiddenStoresActivity;
import com.app.tgtg.customview.AlertBanner;
import com.app.tgtg.model.remote.item.response.Item;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;

import app.util.NetworkUtils;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ActionConsumer implements Consumer {
    public final int type;
    public final Object target;

    public ActionConsumer(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        // An instance always takes the same branch. The branches share no state beyond the two
        // final fields, and each returns right after its single action.
        switch (this.type) {
            case 0:
                MainScreenView mainScreenView = (MainScreenView) this.target;
                Animator animator = (Animator) obj;
                // Hides the alert banner with GONE so it stops taking layout space. The Animator
                // is only the trigger, so the effect is the same whichever animation called this.
                Intrinsics.checkNotNullParameter(mainScreenView, "this$0");
                ((AlertBanner) mainScreenView.findViewCached(R.id.alertBanner)).setVisibility(View.GONE);
                return;
            case 1:
                DiscoverFragment discoverFragment = (DiscoverFragment) this.target;
                ListedItem item = (ListedItem) obj;
                Intrinsics.checkNotNullParameter(discoverFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(item, "item");
                DiscoverViewModel viewModel = discoverFragment.getViewModel();
                FavoritesForSaleListener onFavoritesForSaleListener = discoverFragment.getFavoritesListener();
                viewModel.getClass();
                // Favouriting runs as a coroutine in the view model's scope, so it continues after
                // accept returns and is cancelled when that view model is cleared.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FavoriteItemTask(viewModel, item, onFavoritesForSaleListener, null));
                return;
            case 2:
                OrderActivity orderActivity = (OrderActivity) this.target;
                Animator animator2 = (Animator) obj;
                Intrinsics.checkNotNullParameter(orderActivity, "this$0");
                BottomSheetBehavior<View> bottomSheetBehavior = orderActivity.bottomsheetBehavior;
                // Animates the sheet from its current peek height to NetworkUtils.toPixels(92). If
                // bottomsheetBehavior was never assigned, UninitializedPropertyAccessException is
                // thrown and nothing animates.
                if (bottomSheetBehavior != null) {
                    orderActivity.animateSheetHeight(bottomSheetBehavior.getPeekHeight(), NetworkUtils.toPixels(92));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomsheetBehavior");
                    throw null;
                }
            case 3:
                ActionViewHolder holder = (ActionViewHolder) this.target;
                View view = (View) obj;
                // Forwards the click to the holder's clickAction, whichever view was clicked.
                holder.clickAction.trigger();
                return;
            case 4:
                EmailExplanationActivity emailActivity = (EmailExplanationActivity) this.target;
                View view2 = (View) obj;
                Intrinsics.checkNotNullParameter(emailActivity, "this$0");
                ArrayList<String> arrayList = emailActivity.values;
                // When values is null the click does nothing. Otherwise the list is passed on
                // together with the activity and its current selection.
                if (arrayList != null) {
                    am.p_2.n(emailActivity, emailActivity.selection, arrayList);
                    return;
                }
                return;
            case 5:
                View starView = (View) this.target;
                Animator animator3 = (Animator) obj;
                Intrinsics.checkNotNullParameter(starView, "$view");
                // Switches the star to its selected drawable once the animation reports in.
                starView.setBackgroundResource(R.drawable.star_selected);
                return;
            case 6:
                ComponentActivity voucherActivity = (AddVoucherActivity) this.target;
                View view4 = (View) obj;
                Intrinsics.checkNotNullParameter(voucherActivity, "this$0");
                // Routes the click through the back-pressed dispatcher, so registered back
                // callbacks get the event before the activity's default back handling.
                voucherActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            case 7:
                EditDataActivity editDataActivity = (EditDataActivity) this.target;
                View clickedView = (View) obj;
                Intrinsics.checkNotNullParameter(editDataActivity, "this$0");
                editDataActivity.onSaveClicked();
                return;
            case 8:
                HiddenStoresActivity hiddenStoresActivity = (HiddenStoresActivity) this.target;
                Item hiddenItem = (Item) obj;
                Intrinsics.checkNotNullParameter(hiddenStoresActivity, "this$0");
                Intrinsics.checkNotNullExpressionValue(hiddenItem, "it");
                // Builds a confirmation popup with a warning-styled positive button. Only the
                // positive button is given an action, RemoveHiddenStoreAction carrying the
                // activity and this item.
                ConfirmPopupBuilder confirmPopupBuilder = new ConfirmPopupBuilder(hiddenStoresActivity);
                confirmPopupBuilder.setTitle(R.string.hidden_stores_remove_popup);
                confirmPopupBuilder.setPositiveText(R.string.hidden_stores_remove_popup_yes);
                confirmPopupBuilder.positiveBackground = R.drawable.button_primary_warning_bg_states;
                confirmPopupBuilder.setPositiveAction(new RemoveHiddenStoreAction(hiddenStoresActivity, hiddenItem));
                confirmPopupBuilder.setNegativeText(R.string.hidden_stores_remove_popup_no);
                confirmPopupBuilder.show2();
                return;
            case 9:
                PopupWindow popupWindow = (PopupWindow) this.target;
                View view5 = (View) obj;
                Intrinsics.checkNotNullParameter(popupWindow, "$popupWindow");
                popupWindow.dismiss();
                return;
            case 10:
                PopupMenuHolder popupMenuHolder = (PopupMenuHolder) this.target;
                View menuView = (View) obj;
                Intrinsics.checkNotNullParameter(popupMenuHolder, "this$0");
                PopupWindow popupWindow2 = popupMenuHolder.getPopupWindow();
                // checkNotNull throws if the holder has no popup window, so this click must arrive
                // only after the window exists.
                Intrinsics.checkNotNull(popupWindow2);
                popupWindow2.dismiss();
                return;
            default:
                // Any type other than 0 to 10 lands here and forwards the edited text to the
                // stored Kotlin function.
                kotlin.jvm.functions.Function1 callback = (kotlin.jvm.functions.Function1) this.target;
                Editable editable = (Editable) obj;
                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(editable);
                return;
        }
    }
}
