/*
 * A chain link that forwards every call straight to its own adapter with the position unchanged
 * and never consults its next link. That lets it serve as the bottom link onto which
 * ResolvingLinks above map their shifted positions.
 */
package org.example.link;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import org.example.combined.ViewTypeAdapter;

public class AdapterLink<VH extends RecyclerView.ViewHolder, C extends ViewTypeAdapter<VH>> extends AbstractLink<VH, C> {

    public AdapterLink(int startPosition, C adapter) {
        super(startPosition, adapter);
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public VH createViewHolder(ViewGroup parent, int viewType) {
        return adapter.createViewHolder(parent, viewType);
    }

    @Override
    public void bindViewHolder(VH holder, int position) {
        adapter.bindViewHolder(holder, position);
    }

    @Override
    public boolean isSectionHeader(int position) {
        // Only its own start position counts as a header; links below it are not asked.
        return position == this.position;
    }
}
