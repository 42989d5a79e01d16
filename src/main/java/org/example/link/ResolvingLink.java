/*
 * Merges its own adapter's items into the list that the next link produces, and lets a
 * PositionResolver decide which merged positions belong to the adapter. Those positions reach the
 * adapter unchanged. Every other position is shifted down by the number of adapter items before it
 * and passed to the next link. Every call except isSectionHeader throws without a next link, so
 * this link works only once a link with a lower position has been appended below it.
 */
package org.example.link;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import org.example.combined.ViewTypeAdapter;
import org.example.resolver.PositionResolver;

public class ResolvingLink<VH extends RecyclerView.ViewHolder, C extends ViewTypeAdapter<VH>> extends AbstractLink<VH, C> {

    private final PositionResolver<VH> resolver;

    public ResolvingLink(int startPosition, C adapter, PositionResolver<VH> resolver) {
        super(startPosition, adapter);
        this.resolver = resolver;
    }

    @Override
    public int getItemCount() {
        if (next == null) {
            throw new IllegalStateException("There is no stub link !");
        }
        int baseCount = next.getItemCount();
        // The count is the lower count plus the resolver's answer for it: if the resolver returns
        // 2 for 10 lower items, the total is 12.
        return baseCount + resolver.adapterItemsBefore(baseCount, adapter, next);
    }

    @Override
    public int getItemViewType(int position) {
        if (next == null) {
            throw new IllegalStateException("There is no stub link !");
        }
        if (resolver.isAdapterPosition(position, adapter, next)) {
            // The adapter receives the merged position rather than an index of its own, so it must
            // look up items by that.
            return adapter.getItemViewType(position);
        } else {
            // Position 7 with 2 adapter items before it maps to 5 below.
            int basePosition = position - resolver.adapterItemsBefore(position, adapter, next);
            return next.getItemViewType(basePosition);
        }
    }

    @Override
    public long getItemId(int position) {
        if (next == null) {
            throw new IllegalStateException("There is no stub link !");
        }
        if (resolver.isAdapterPosition(position, adapter, next)) {
            return adapter.getItemId(position);
        } else {
            int basePosition = position - resolver.adapterItemsBefore(position, adapter, next);
            return next.getItemId(basePosition);
        }
    }

    @Override
    public VH createViewHolder(ViewGroup parent, int viewType) {
        if (next == null) {
            throw new IllegalStateException("There is no stub link !");
        }
        // The adapter is checked first, so it builds any view type that it and a lower link both
        // claim.
        if (adapter.handlesViewType(viewType)) {
            return adapter.createViewHolder(parent, viewType);
        }
        return next.createViewHolder(parent, viewType);
    }

    @Override
    public void bindViewHolder(VH holder, int position) {
        if (next == null) {
            throw new IllegalStateException("There is no stub link !");
        }
        if (resolver.isAdapterPosition(position, adapter, next)) {
            adapter.bindViewHolder(holder, position);
        } else {
            int basePosition = position - resolver.adapterItemsBefore(position, adapter, next);
            next.bindViewHolder(holder, basePosition);
        }
    }

    @Override
    public boolean isSectionHeader(int position) {
        // Unlike AdapterLink, this asks the lower links too, so their start positions also count
        // as headers.
        if (position == this.position) {
            return true;
        }
        if (next != null) {
            return next.isSectionHeader(position);
        }
        return false;
    }
}
