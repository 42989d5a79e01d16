/*
 * Stand-in for the paging library's AsyncPagedListDiffer (android.arch.paging is not served): keeps
 * the current PagedList and, on each new one, diffs it against the old with the config's
 * ItemCallback through DiffUtil and reports the changes to its ListUpdateCallback. The diff runs
 * on the calling thread.
 */
package android.arch.paging;

import android.support.v7.recyclerview.extensions.AsyncDifferConfig;
import android.support.v7.util.DiffUtil;
import android.support.v7.util.ListUpdateCallback;

public class AsyncPagedListDiffer<T> {

    private final ListUpdateCallback updateCallback;
    private final DiffUtil.ItemCallback<T> itemCallback;
    private PagedList<T> pagedList;

    public AsyncPagedListDiffer(ListUpdateCallback listUpdateCallback, AsyncDifferConfig<T> config) {
        this.updateCallback = listUpdateCallback;
        this.itemCallback = config.getDiffCallback();
    }

    /**
     * The paging library throws IndexOutOfBoundsException when no list has been submitted and asks
     * the list to load around the index; this stub only reads the list, so before any submitList
     * it fails with a NullPointerException.
     */
    public T getItem(int index) {
        return pagedList.get(index);
    }

    public int getItemCount() {
        return pagedList == null ? 0 : pagedList.size();
    }

    public void submitList(final PagedList<T> newList) {
        final PagedList<T> oldList = pagedList;
        if (newList == oldList) {
            return;
        }
        pagedList = newList;
        if (oldList == null) {
            updateCallback.onInserted(0, newList.size());
        } else if (newList == null) {
            updateCallback.onRemoved(0, oldList.size());
        } else {
            DiffUtil.calculateDiff(new DiffUtil.Callback() {
                @Override
                public int getOldListSize() {
                    return oldList.size();
                }

                @Override
                public int getNewListSize() {
                    return newList.size();
                }

                @Override
                public boolean areItemsTheSame(int oldPosition, int newPosition) {
                    T oldItem = oldList.get(oldPosition);
                    T newItem = newList.get(newPosition);
                    return oldItem == newItem || oldItem != null && newItem != null
                            && itemCallback.areItemsTheSame(oldItem, newItem);
                }

                @Override
                public boolean areContentsTheSame(int oldPosition, int newPosition) {
                    T oldItem = oldList.get(oldPosition);
                    T newItem = newList.get(newPosition);
                    return oldItem == newItem || oldItem != null && newItem != null
                            && itemCallback.areContentsTheSame(oldItem, newItem);
                }
            }).dispatchUpdatesTo(updateCallback);
        }
    }
}
