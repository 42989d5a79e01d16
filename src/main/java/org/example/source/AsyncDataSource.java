/*
 * Backs its items with a paged list handed to an AsyncPagedListDiffer, which reports each change
 * to the adapter. The count and the items come from the differ. Ids come from computeItemId,
 * except for a null item, which gets -1.
 */
package org.example.source;

import android.arch.paging.AsyncPagedListDiffer;
import android.arch.paging.PagedList;
import android.support.v7.recyclerview.extensions.AsyncDifferConfig;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;

import org.example.adapter.AdapterUpdateCallback;

public abstract class AsyncDataSource<Item> implements DataSource<Item, PagedList<Item>> {

    private AsyncPagedListDiffer<Item> differ;

    /**
     * The update callback wraps the adapter, so each change to the list ends in a call to the
     * adapter's notifyDataSetChanged().
     */
    public AsyncDataSource(RecyclerView.Adapter adapter, DiffUtil.ItemCallback<Item> callback) {
        differ = new AsyncPagedListDiffer<>(new AdapterUpdateCallback(adapter),
                new AsyncDifferConfig.Builder<>(callback).build());
    }

    @Override
    public long getItemId(int position) {
        Item item = getItem(position);
        if (item == null) {
            // A null item, such as a paged-list placeholder slot, gets -1 without a call to
            // computeItemId.
            return -1;
        }
        return computeItemId(position, item);
    }

    @Override
    public Item getItem(int position) {
        return differ.getItem(position);
    }

    @Override
    public int getCount() {
        return differ.getItemCount();
    }

    @Override
    public void setSource(PagedList<Item> source) {
        // submitList may compute the diff in the background and apply it later through the
        // callback, so right after this call getCount can still reflect the old list.
        differ.submitList(source);
    }

    protected abstract long computeItemId(int position, Item item);
}
