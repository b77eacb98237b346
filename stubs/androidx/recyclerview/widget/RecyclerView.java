/*
 * Stand-in for androidx.recyclerview's RecyclerView, which no registry here serves: shows a holder
 * per row of its adapter and binds them all again, reused, when the adapter's data changes.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class RecyclerView extends LinearLayout {

    private Adapter adapter;
    private final ArrayList<ViewHolder> holders = new ArrayList<>();

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Binds every row at once with no LayoutManager; the real one shows nothing without a
     * LayoutManager.
     */
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.recyclerView = this;
        bindAll();
    }

    @SuppressWarnings("unchecked")
    private void bindAll() {
        while (holders.size() > adapter.getItemCount()) {
            removeView(holders.remove(holders.size() - 1).itemView);
        }
        while (holders.size() < adapter.getItemCount()) {
            ViewHolder holder = adapter.onCreateViewHolder(this, 0);
            holders.add(holder);
            addView(holder.itemView);
        }
        for (int i = 0; i < holders.size(); i++) {
            adapter.onBindViewHolder(holders.get(i), i);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        private RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        /**
         * Rebinds synchronously here, unlike the real one, which only requests a layout.
         */
        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.bindAll();
            }
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
