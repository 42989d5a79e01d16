package org.example.adapter;

import android.support.v7.widget.RecyclerView;

import org.example.combined.ViewTypeAdapter;
import org.example.link.AbstractLink;
import org.example.link.AdapterLink;
import org.example.link.Link;
import org.example.link.ResolvingLink;
import org.example.resolver.PositionResolver;

/**
 * The delegate is a chain of links, each keyed by a start position. A link added at a position
 * that is already used replaces the old one.
 */
public class LinkedAdapter<VH extends RecyclerView.ViewHolder> extends DelegateAdapter<VH, Link<VH>> {

    public AbstractLink<VH, ViewTypeAdapter<VH>> addAdapterWithResolver(int position, ViewTypeAdapter<VH> adapter, PositionResolver<VH> resolver) {
        AbstractLink<VH, ViewTypeAdapter<VH>> link = new ResolvingLink<>(position, adapter, resolver);
        attachLink(link);
        return link;
    }

    public AbstractLink<VH, ViewTypeAdapter<VH>> addAdapter(int position, ViewTypeAdapter<VH> adapter) {
        AbstractLink<VH, ViewTypeAdapter<VH>> link = new AdapterLink<>(position, adapter);
        attachLink(link);
        return link;
    }

    /**
     * append can return a different head, so the result is always stored. notifyDataSetChanged() follows every change
     * to the chain.
     */
    public void attachLink(Link<VH> newLink) {
        Link<VH> old = getDelegate();
        if (old != null) {
            setDelegate(old.append(newLink));
        } else {
            setDelegate(newLink);
        }
        notifyDataSetChanged();
    }

    /**
     * truncateAt drops only the link whose position equals this one. An unknown position leaves
     * the chain as it was, and removing the last link leaves no delegate: the list shows empty.
     */
    public void removeLinksFrom(int position) {
        Link<VH> old = getDelegate();
        if (old != null) {
            setDelegate(old.truncateAt(position));
            notifyDataSetChanged();
        }
    }

    /**
     * With no chain, there are no items.
     */
    @Override
    public int getItemCount() {
        if (getDelegate() != null) {
            return super.getItemCount();
        }
        return 0;
    }

    /**
     * With no chain, nothing is a header.
     */
    public boolean isSectionHeader(int position) {
        Link<VH> delegate = getDelegate();
        if (delegate != null) {
            return delegate.isSectionHeader(position);
        }
        return false;
    }
}
