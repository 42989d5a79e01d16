/*
 * Stores a link's start position, its adapter and the next link, and keeps the chain sorted by
 * position from highest to lowest. Every change returns the head, which callers must store.
 */
package org.example.link;

import android.support.v7.widget.RecyclerView;

import org.example.combined.ViewTypeAdapter;

public abstract class AbstractLink<VH extends RecyclerView.ViewHolder, C extends ViewTypeAdapter<VH>> implements Link<VH> {

    protected final int position;
    protected Link<VH> next;
    public final C adapter;

    protected AbstractLink(int startPosition, C adapter) {
        this.position = startPosition;
        this.adapter = adapter;
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public Link<VH> append(Link<VH> newLink) {
        // A higher position goes in front and takes this chain as its tail; adding 7 to 10→5→0
        // reaches 5 here and yields 10→7→5→0.
        if (newLink.getPosition() > position) {
            return newLink.append(this);
        }
        if (newLink.getPosition() == position) {
            // An equal position replaces this link: the new link inherits the tail and this one is
            // detached.
            if (next != null && newLink != this) {
                next = newLink.append(next);
                newLink = next;
                next = null;
            }
            return newLink;
        }
        if (next == null) {
            next = newLink;
        } else {
            next = next.append(newLink);
        }
        return this;
    }

    @Override
    public Link<VH> truncateAt(int position) {
        // Positions fall along the chain, so a higher target cannot lie below, and the chain stays
        // unchanged.
        if (position > this.position) {
            return this;
        }
        if (position == this.position) {
            Link<VH> nextLink = null;
            if (next != null) {
                // The tail's positions are all lower, so this call returns it unchanged and only
                // this link is dropped.
                nextLink = next.truncateAt(position);
                next = null;
            }
            return nextLink;
        }
        if (next != null) {
            next = next.truncateAt(position);
        }
        return this;
    }
}
