/*
 * Defines what a delegating RecyclerView adapter forwards to: the item count, view types and ids
 * by position, and creating and binding holders.
 */
package org.example.contract;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface ItemAdapter<VH extends RecyclerView.ViewHolder> {

    int getItemCount();

    VH createViewHolder(ViewGroup viewGroup, int viewType);

    void bindViewHolder(VH viewHolder, int position);

    int getItemViewType(int position);

    long getItemId(int position);
}
