/*
 * Handles a tap in the country list. It takes the item at the tapped position from the adapter's
 * items list and passes it to the adapter's listener when one is set. The adapter is dismissed
 * whether or not a listener exists.
 */
package app.checkout.ui;

import android.view.View;
import android.widget.AdapterView;
import kotlin.jvm.internal.Intrinsics;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final CountryListAdapter owner;

    public ItemClickListener(CountryListAdapter countryListAdapter) {
        this.owner = countryListAdapter;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        CountryListAdapter countryListAdapter = this.owner;
        Intrinsics.checkNotNullParameter(countryListAdapter, "this$0");
        CountryListAdapter.Listener onSelectListener = countryListAdapter.listener;
        if (onSelectListener != null) {
            // position indexes items directly, so the list must stay in the same order as the rows
            // shown.
            onSelectListener.onCountrySelected(countryListAdapter.items.get(position));
        }
        countryListAdapter.dismiss();
    }
}
