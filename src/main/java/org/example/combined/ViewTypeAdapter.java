/*
 * Extends the item adapter contract with a test of whether this adapter owns a given view type.
 */
package org.example.combined;

import android.support.v7.widget.RecyclerView;

import org.example.contract.ItemAdapter;

public interface ViewTypeAdapter<VH extends RecyclerView.ViewHolder> extends ItemAdapter<VH> {

    boolean handlesViewType(int viewType);
}
