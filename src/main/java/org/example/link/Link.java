/*
 * An adapter node in a position-sorted chain, where append and truncateAt return the head to keep.
 */
package org.example.link;

import android.support.v7.widget.RecyclerView;

import org.example.contract.ItemAdapter;

public interface Link<VH extends RecyclerView.ViewHolder> extends ItemAdapter<VH> {

    Link<VH> truncateAt(int position);

    Link<VH> append(Link<VH> newLink);

    int getPosition();

    boolean isSectionHeader(int position);
}
