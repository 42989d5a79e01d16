/*
 * Hands every RecyclerView adapter callback on to one ItemAdapter delegate that is held in a
 * replaceable field. Until setDelegate supplies a delegate, each callback throws
 * IllegalStateException, so a delegate must be in place before RecyclerView first calls in, unless
 * a subclass overrides the callback.
 */
package org.example.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import org.example.contract.ItemAdapter;

public abstract class DelegateAdapter<VH extends RecyclerView.ViewHolder, D extends ItemAdapter<VH>> extends RecyclerView.Adapter<VH> {

    /**
     * Each callback reads this field anew, so replacing the delegate takes effect on the very next
     * call.
     */
    private D delegate;

    @Override
    public VH onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (delegate == null) {
            throw new IllegalStateException("You must provide a delegate !");
        }
        // viewType is a value that the delegate returned from getItemViewType, so its two methods
        // must agree on it.
        return delegate.createViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(VH viewHolder, int position) {
        if (delegate == null) {
            throw new IllegalStateException("You must provide a delegate !");
        }
        delegate.bindViewHolder(viewHolder, position);
    }

    @Override
    public int getItemViewType(int position) {
        if (delegate == null) {
            throw new IllegalStateException("You must provide a delegate !");
        }
        return delegate.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        if (delegate == null) {
            throw new IllegalStateException("You must provide a delegate !");
        }
        return delegate.getItemId(position);
    }

    @Override
    public int getItemCount() {
        if (delegate == null) {
            throw new IllegalStateException("You must provide a delegate !");
        }
        return delegate.getItemCount();
    }

    /**
     * May be null. This does not call notifyDataSetChanged(); LinkedAdapter does that after each change.
     */
    public void setDelegate(D delegate) {
        this.delegate = delegate;
    }

    public D getDelegate() {
        return delegate;
    }
}
