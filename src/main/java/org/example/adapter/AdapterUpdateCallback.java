package org.example.adapter;

import android.support.v7.util.ListUpdateCallback;
import android.support.v7.widget.RecyclerView;

/**
 * Every change event calls notifyDataSetChanged() and drops its position, count and payload. Each event therefore
 * refreshes the whole adapter, whatever range changed.
 */
public class AdapterUpdateCallback implements ListUpdateCallback {

    private final RecyclerView.Adapter adapter;

    public AdapterUpdateCallback(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onInserted(int position, int count) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRemoved(int position, int count) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMoved(int from, int to) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        adapter.notifyDataSetChanged();
    }
}
