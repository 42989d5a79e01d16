/*
 * Ties a decorator to one view type given at construction. It claims only that type and gives it
 * to every item, and both methods are final, so subclasses cannot change either.
 */
package org.example.decorator;

import android.support.v7.widget.RecyclerView;

public abstract class ViewTypeDecorator<VH extends RecyclerView.ViewHolder, I> extends AbstractItemDecorator<VH, I> {

    private final int viewType;

    protected ViewTypeDecorator(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public final boolean handlesViewType(int viewType) {
        return viewType == this.viewType;
    }

    @Override
    public final int getViewType(I item) {
        return viewType;
    }
}
