package org.example.source;

import android.arch.b.g;
import android.support.v7.widget.RecyclerView;

import org.example.adapter.AdapterUpdateCallback;

public abstract class AsyncDataSource<Item> implements DataSource<Item, g<Item>> {

    private android.arch.b.a_2<Item> differ;

    /**
     * The update callback wraps the adapter, so each change to the list ends in a call to the
     * adapter's d().
     */
    public AsyncDataSource(RecyclerView.a_2 adapter, android.support.v7.f.b_2.c<Item> callback) {
        differ = new android.arch.b.a_2<>(new AdapterUpdateCallback(adapter),
                new android.support.v7.e.a.a_2.a_3<>(callback).a());
    }

    @Override
    public long getItemId(int position) {
        // A null item gets id -1 without calling computeItemId, so subclasses never receive null.
        Item item = getItem(position);
        if (item == null) {
            return -1;
        }
        return computeItemId(position, item);
    }

    @Override
    public Item getItem(int position) {
        return differ.a(position);
    }

    @Override
    public int getCount() {
        return differ.a();
    }

    @Override
    public void setSource(g<Item> source) {
        differ.a(source);
    }

    protected abstract long computeItemId(int position, Item item);
}
