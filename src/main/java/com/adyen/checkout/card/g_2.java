/*
 * A focus listener shared by two views: kind 0 passes the event to CardView.q, and any other kind
 * treats the layout as a SearchFilterView and tracks a search-clicked analytics event.
 */
package com.adyen.checkout.card;

import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.r_2;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsTracker;

import app.browse.filter.SearchFilterView;
import kotlin.jvm.internal.Intrinsics;

public final class g_2 implements View.OnFocusChangeListener {

    public final int b;

    public final LinearLayout c;

    public g_2(LinearLayout linearLayout, int i) {
        this.b = i;
        this.c = linearLayout;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        switch (this.b) {
            case 0:
                CardView.q((CardView) this.c, view, z);
                return;

            default:
                SearchFilterView searchFilterView = (SearchFilterView) this.c;
                Intrinsics.checkNotNullParameter(searchFilterView, "this$0");
                // Only gaining focus is tracked, with a Screen property of Screen_Browse passed
                // through r_2.W; losing focus does nothing.
                if (z) {
                    AnalyticsTracker.INSTANCE.track(AnalyticsEvent.ACTION_SEARCH_CLICKED, r_2.W(new kotlin.Pair<>("Screen", "Screen_Browse")));
                }

        }
    }
}
