package org.example.resolver;

import android.support.v7.widget.RecyclerView;

import org.example.combined.ViewTypeAdapter;
import org.example.link.Link;

/**
 * Places a ResolvingLink's adapter items among the items of the chain below it. The kit's caller
 * supplies it.
 */
public interface PositionResolver<VH extends RecyclerView.ViewHolder> {

    /**
     * How many adapter items come before the given combined position.
     */
    int adapterItemsBefore(int position, ViewTypeAdapter<VH> adapter, Link<VH> next);

    /**
     * Whether the given combined position holds an adapter item.
     */
    boolean isAdapterPosition(int position, ViewTypeAdapter<VH> adapter, Link<VH> next);
}
