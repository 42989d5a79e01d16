/*
 * Stand-in for the paging library's PagedList (android.arch.paging is not served): a list of a
 * PositionalDataSource's items that loads all of them when it is built, page by page, on the
 * building thread. Reading it never touches the data source again.
 */
package android.arch.paging;

import java.util.AbstractList;
import java.util.ArrayList;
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

    private final List<T> items = new ArrayList<>();

    private PagedList(PositionalDataSource<T> dataSource, int pageSize) {
        final int[] totalCount = new int[1];
        dataSource.loadInitial(new PositionalDataSource.LoadInitialParams(0, pageSize, pageSize),
                new PositionalDataSource.LoadInitialCallback<T>() {
                    @Override
                    public void onResult(List<T> data, int position, int count) {
                        items.addAll(data);
                        totalCount[0] = count;
                    }
                });
        PositionalDataSource.LoadRangeCallback<T> addPage = new PositionalDataSource.LoadRangeCallback<T>() {
            @Override
            public void onResult(List<T> data) {
                items.addAll(data);
            }
        };
        for (int start = items.size(), before = -1; start < totalCount[0] && start > before;
             before = start, start = items.size()) {
            dataSource.loadRange(new PositionalDataSource.LoadRangeParams(start,
                    Math.min(pageSize, totalCount[0] - start)), addPage);
        }
    }

    @Override
    public T get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
