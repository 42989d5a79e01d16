package org.example.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * Every change event calls d() and drops its position, count and payload. Each event therefore
 * refreshes the whole adapter, whatever range changed.
 */
public class AdapterUpdateCallback implements android.support.v7.f.c {

    private final RecyclerView.a_2 adapter;

    public AdapterUpdateCallback(RecyclerView.a_2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a(int position, int count) {
        adapter.d();
    }

    @Override
    public void b(int position, int count) {
        adapter.d();
    }

    @Override
    public void c(int from, int to) {
        adapter.d();
    }

    @Override
    public void a(int position, int count, Object payload) {
        adapter.d();
    }
}
