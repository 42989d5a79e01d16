/*
 * Stand-in for the paging library's PagedList (android.arch.paging is not served): a list of a
 * PositionalDataSource's items that loads the first pages when built and every other page, on the
 * calling thread, the first time one of its items is read.
 */
package android.arch.paging;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PagedList<T> extends AbstractList<T> {

    public static final class Builder<Key, Value> {

        private final DataSource<Key, Value> dataSource;
        private final int pageSize;

        public Builder(DataSource<Key, Value> dataSource, int pageSize) {
            this.dataSource = dataSource;
            this.pageSize = pageSize;
        }

        @SuppressWarnings("unchecked")
        public PagedList<Value> build() {
            return new PagedList<>((PositionalDataSource<Value>) dataSource, pageSize);
        }
    }

    private final PositionalDataSource<T> dataSource;
    private final int pageSize;
    private final List<T> items = new ArrayList<>();
    private final boolean[] loadedPages;

    private PagedList(PositionalDataSource<T> dataSource, int pageSize) {
        this.dataSource = dataSource;
        this.pageSize = pageSize;
        final int[] loaded = new int[2];
        dataSource.loadInitial(new PositionalDataSource.LoadInitialParams(0, 3 * pageSize, pageSize, true),
                new PositionalDataSource.LoadInitialCallback<T>() {
                    @Override
                    public void onResult(List<T> data, int position, int totalCount) {
                        items.addAll(Collections.<T>nCopies(totalCount, null));
                        store(position, data);
                        loaded[0] = position;
                        loaded[1] = data.size();
                    }
                });
        loadedPages = new boolean[(items.size() + pageSize - 1) / pageSize];
        for (int page = loaded[0] / pageSize; page * pageSize < loaded[0] + loaded[1]; page++) {
            loadedPages[page] = true;
        }
    }

    private void store(int position, List<T> data) {
        for (int i = 0; i < data.size() && position + i < items.size(); i++) {
            items.set(position + i, data.get(i));
        }
    }

    @Override
    public T get(int index) {
        int page = index / pageSize;
        if (!loadedPages[page]) {
            loadedPages[page] = true;
            final int start = page * pageSize;
            dataSource.loadRange(new PositionalDataSource.LoadRangeParams(start,
                    Math.min(pageSize, items.size() - start)), new PositionalDataSource.LoadRangeCallback<T>() {
                @Override
                public void onResult(List<T> data) {
                    store(start, data);
                }
            });
        }
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
