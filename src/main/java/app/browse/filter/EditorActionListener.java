/*
 * Handles editor actions for one of two hosts, chosen by mode. Mode 0 treats the host as a
 * SearchFilterView: on action id 6 it passes the view to its update callback and collapses it. Any
 * other mode treats the host as a ViewHolderHost and moves focus to its search input. The mode-0
 * path always returns false, so the editor's own handling still runs, while the other path always
 * returns true.
 */
package app.browse.filter;

import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.tgtg.R;

import holders.ViewHolderHost;

import kotlin.jvm.internal.Intrinsics;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    /**
     * Only 0 picks the search-filter path, so host must be of the matching type or its cast fails.
     */
    public final int mode;
    public final ViewGroup host;

    public EditorActionListener(ViewGroup viewGroup, int mode) {
        this.mode = mode;
        this.host = viewGroup;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        switch (this.mode) {
            case 0:
                SearchFilterView searchFilterView = (SearchFilterView) this.host;
                Intrinsics.checkNotNullParameter(searchFilterView, "this$0");
                if (actionId == 6) {
                    ((EditText) searchFilterView.find(R.id.searchText)).getText().toString();
                    // The callback runs before setExpanded(false), so it sees the view before the
                    // collapse.
                    searchFilterView.getOnUpdate().invoke(searchFilterView);
                    searchFilterView.setExpanded(false);
                    break;
                }
                break;
            default:
                ViewHolderHost viewHolderHost = (ViewHolderHost) this.host;
                int defaultRow = ViewHolderHost.DEFAULT_ROW;
                viewHolderHost.getClass();
                // key-up of Enter or the "next" IME action moves focus on
                if ((keyEvent != null && keyEvent.getAction() == 1 && keyEvent.getKeyCode() == 66) || actionId == 5) {
                    viewHolderHost.binding.searchInput.requestFocus();
                }
                // True is returned even when focus did not move, for example on an Enter key-down.
                return true;
        }
        return false;
    }
}
