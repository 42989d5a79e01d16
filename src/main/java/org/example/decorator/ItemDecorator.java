/*
 * Describes one kind of row: which items and view types it claims, the type it gives an item, and
 * how it creates and binds holders.
 */
package org.example.decorator;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface ItemDecorator<ViewHolder extends RecyclerView.ViewHolder, Item> {

    boolean handlesViewType(int viewType);

    boolean handlesItem(Item item);

    int getViewType(Item item);

    ViewHolder createViewHolder(ViewGroup parent, int viewType);

    void bindViewHolder(Item item, RecyclerView.ViewHolder holder);
}
