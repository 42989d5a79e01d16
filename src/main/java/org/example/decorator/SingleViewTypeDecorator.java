/*
 * A decorator with a fixed view type whose item type is Void, so the only item it can receive is
 * null.
 */
package org.example.decorator;

import android.support.v7.widget.RecyclerView;

public abstract class SingleViewTypeDecorator<VH extends RecyclerView.ViewHolder> extends ViewTypeDecorator<VH, Void> {

    protected SingleViewTypeDecorator(int viewType) {
        super(viewType);
    }
}
