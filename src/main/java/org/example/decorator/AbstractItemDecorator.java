/*
 * Gives decorators a typed bind by casting the untyped holder to VH before bindItem, and by
 * default accepts every item.
 */
package org.example.decorator;

import android.support.v7.widget.RecyclerView;

public abstract class AbstractItemDecorator<VH extends RecyclerView.ViewHolder, I> implements ItemDecorator<VH, I> {

    @Override
    public final void bindViewHolder(I item, RecyclerView.ViewHolder holder) {
        bindItem(item, (VH) holder);
    }

    protected abstract void bindItem(I item, VH holder);

    @Override
    public boolean handlesItem(I item) {
        return true;
    }
}
