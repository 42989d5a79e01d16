/*
 * Adapts one DataSource to the item adapter contract, choosing for each item the first decorator,
 * in constructor order, that accepts it. That decorator supplies the item's view type. Creating a
 * holder later picks the first decorator that claims the type, and binding repeats the item
 * lookup, so the item-side and type-side choices must match or a holder reaches the wrong
 * decorator.
 */
package org.example.combined;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.Arrays;
import java.util.List;

import org.example.decorator.ItemDecorator;
import org.example.source.DataSource;

public class CombinedAdapter<VH extends RecyclerView.ViewHolder, I, S> implements ViewTypeAdapter<VH> {

    private final DataSource<I, S> source;
    private final List<ItemDecorator<? extends VH, I>> decorators;

    public CombinedAdapter(DataSource<I, S> source, ItemDecorator<? extends VH, I>... decorators) {
        this.source = source;
        // Arrays.asList keeps the varargs array as a fixed-size list; with no decorators, every
        // type, create and bind call throws.
        this.decorators = Arrays.asList(decorators);
    }

    @Override
    public int getItemCount() {
        return source.getCount();
    }

    @Override
    public int getItemViewType(int position) {
        I item = source.getItem(position);
        // Order matters: when two decorators accept the same item the earlier one wins, and one
        // that keeps the AbstractItemDecorator default accepts every item, hiding all later ones.
        for (ItemDecorator<? extends VH, I> decorator : decorators) {
            if (decorator.handlesItem(item)) {
                return decorator.getViewType(item);
            }
        }
        throw new IllegalStateException("There no decorator to handle position " + position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come straight from the source, not from any decorator.
        return source.getItemId(position);
    }

    @Override
    public VH createViewHolder(ViewGroup parent, int viewType) {
        for (ItemDecorator<? extends VH, I> decorator : decorators) {
            if (decorator.handlesViewType(viewType)) {
                return decorator.createViewHolder(parent, viewType);
            }
        }
        throw new IllegalStateException("There no decorator to handle view type " + viewType);
    }

    @Override
    public void bindViewHolder(VH holder, int position) {
        I item = source.getItem(position);
        for (ItemDecorator<? extends VH, I> decorator : decorators) {
            if (decorator.handlesItem(item)) {
                // The holder is passed untyped; decorators built on AbstractItemDecorator cast it
                // to their own holder type.
                decorator.bindViewHolder(item, holder);
                return;
            }
        }
        throw new IllegalStateException("There no decorator to handle position " + position);
    }

    @Override
    public boolean handlesViewType(int viewType) {
        // Lets a ResolvingLink ask whether a view type belongs to this adapter before it passes
        // the type on to its next link.
        for (ItemDecorator<? extends VH, I> decorator : decorators) {
            if (decorator.handlesViewType(viewType)) {
                return true;
            }
        }
        return false;
    }

    public void setSource(S item) {
        // Refreshing the view is left to the source; AsyncDataSource, for one, notifies its
        // adapter through its differ.
        source.setSource(item);
    }
}
