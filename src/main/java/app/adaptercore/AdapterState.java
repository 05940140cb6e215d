package app.adaptercore;

import androidx.recyclerview.widget.RecyclerView;

/** A list's adapter that keeps its row count in itemCount (its item list updates it). */
public abstract class AdapterState extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public int itemCount;

    @Override
    public int getItemCount() {
        return itemCount;
    }
}
